/*
 * Shows one follow-up history record: the patient header, the imaging check, the video check, the
 * face-to-face answer, the suggested dose and the doctor's comment. The record in the "details"
 * intent extra supplies the id. initViews first requests the dose list for Constant.diseaseId.
 * Whether that request succeeds or fails, it then requests the record's details by id. A 200
 * response is stored in historyDetails and spread over the sections by initData. Those steps must
 * run in order, because isConfirmProject can hide the video section that videoStateView has just
 * shown. Tapping an image opens a pager, tapping the video cover opens a player, and the title's
 * right text opens the prescription page.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.CircleImageView;
import com.brinetra.patientsabt.custom.ImageTextView.TImageBTextView;
import com.brinetra.patientsabt.custom.backTitle.TwoStageTitleTextView;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.TablePictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistoryDetails;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.utils.ActivityUtils;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.JsonUtil;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowHistoryDetailsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.my_photo_iv)
    CircleImageView head;
    @BindView(R.id.patien_name_tv)
    TextView patientName;
    @BindView(R.id.patien_number_tv)
    TextView patientNumber;
    @BindView(R.id.patien_project_tv)
    TextView patientProjectName;
    @BindView(R.id.age)
    TextView patientAge;
    @BindView(R.id.patien_phone_tv)
    TImageBTextView patientPhone;
    @BindView(R.id.patien_location_tv)
    TImageBTextView location;
    @BindView(R.id.liver_imaging_check_time)
    TextView ctCheckTime;
    @BindView(R.id.liver_tests_time)
    TextView liverCheckTime;
    /**
     * Shows "dose/unit", with "-" for an empty part; for example, an empty dose and unit "mg" give
     * "-/mg".
     */
    @BindView(R.id.liver_suggest_time)
    TextView suggest;//剂量/单位
    @BindView(R.id.ct_state)
    TextView ctState;
    @BindView(R.id.ct_state_icon)
    ImageView ctStateIcon;
    @BindView(R.id.ct_list)
    RecyclerView ctListView;
    @BindView(R.id.liver_state)
    TextView liverState;
    @BindView(R.id.liver_state_icon)
    ImageView liverStateIcon;
    @BindView(R.id.video_state)
    TextView videoState;
    @BindView(R.id.video_state_icon)
    ImageView videoStateIcon;
    @BindView(R.id.question)
    LabelTextView question;
    @BindView(R.id.time)
    LabelTextView time;
    /**
     * This view gets videoClick even when there is no video; the listener then does nothing
     * because the URL is empty.
     */
    @BindView(R.id.video_btn)
    RoundedImageView videoView;
    @BindView(R.id.confirm_state)
    TextView confirmStateView;
    /**
     * The text comes from doseMap through the dose id found in bigJson.
     */
    @BindView(R.id.suggest)
    TextView confirmSugget;
    @BindView(R.id.ct_bg)
    RelativeLayout ctBg;
    @BindView(R.id.liver_bg)
    RelativeLayout liverBg;
    @BindView(R.id.video_bg)
    RelativeLayout videoBg;
    @BindView(R.id.split_line)
    View splitLine;
    @BindView(R.id.liver_tests_ll)
    LinearLayout liverTextLayout;

    @BindView(R.id.title_right)
    TwoStageTitleTextView titleRight;

    @BindView(R.id.face_lay)
    RelativeLayout faceLay;
    @BindView(R.id.face_text)
    TextView faceText;

    // 评论
    @BindView(R.id.doctor_comment_title)
    TextView comment;

    @BindView(R.id.confirm_c_state_lay)
    LinearLayout reasonLay;

    private String id;//本地保存的id和病历对应
    /**
     * Stays null until a details request returns 200, and is assigned just before initData runs.
     * Listeners attached during initData, such as videoClick, can therefore read it.
     */
    GlwFollowHistoryDetails historyDetails;
    GlwFollowHistory history;
    TablePictureAdapter ctAdapter;

    /**
     * Maps a dose id to its dose text. It stays empty if the dose request fails, and a repeated id
     * keeps the last dose put.
     */
    private Map<String, String> doseMap = new HashMap<>();

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_list_kidney_details;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    /**
     * The dose request is sent first; the details are asked for once it has answered, so that the
     * suggested dose id finds its text.
     */
    public void initViews() {
        // The dose request is only enqueued here; the rest of this method runs at once, before
        // either network callback.
        Logger.d(getClass().getName());
        initDoseMap();
        titleRight.setRightText("查看处方笺");

        // Precondition: the starting intent must carry a GlwFollowHistory under "details", because
        // the next line reads its id with no null check.
        history = (GlwFollowHistory) getIntent().getSerializableExtra("details");
        id = history.id;

        patientName.setText(Constant.name);
        // Joins three static values with the fixed suffix "援助项目"; for example, "A" + "B" gives
        // "AB援助项目".
        patientProjectName.setText(Constant.projectName + Constant.diseaseName + "援助项目");
        patientPhone.setText(Constant.telephone);
        location.setText(Constant.address);

        // Only the title's right text is wired to this activity, so onClick below handles only
        // that tap.
        titleRight.setOnClickRightListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Makes the imaging thumbnails scroll sideways in a single row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctListView.setLayoutManager(llm);
    }

    private void initDoseMap() {
        Call<List<DoseValueBean>> call = Api.getInstance().service.getDoseValue(Constant.diseaseId);
        call.enqueue(new Callback<List<DoseValueBean>>() {
            @Override
            public void onResponse(Call<List<DoseValueBean>> call, Response<List<DoseValueBean>> response) {
                // Retrofit gives a null body for an unsuccessful status, and converDoseValue
                // returns early on null, leaving the map empty.
                converDoseValue(response.body());
                getFollowHistory();
            }
            @Override
            public void onFailure(Call<List<DoseValueBean>> call, Throwable t) {
                // The details are still fetched without doses, so the suggested-dose field shows
                // no text.
                getFollowHistory();
            }
        });
    }

    private void converDoseValue(List<DoseValueBean> list) {
        if (list == null) {
            return;
        }
        for (DoseValueBean bean : list) {
            // HashMap.put replaces an earlier entry, so with two beans for id "3" the later dose
            // wins.
            doseMap.put(bean.id, bean.dose);
        }
    }

    private void getFollowHistory() {
        // The loading dialog is dismissed in both callbacks, whatever the outcome.
        final SweetAlertDialog dialog = DialogUtils.showDialog(this, "加载中...");
        Call<GlwFollowHistoryDetails> call = Api.getInstance().service.getGlwFollowHistory(id);
        call.enqueue(new Callback<GlwFollowHistoryDetails>() {
            @Override
            public void onResponse(Call<GlwFollowHistoryDetails> call, Response<GlwFollowHistoryDetails> response) {
                // Only status 200 fills the screen. Any other status, including another 2xx, shows
                // the retry dialog and leaves historyDetails as it was.
                if(response.code()==200){
                    historyDetails = response.body();
                    initData(historyDetails);
                }else
                    DialogUtils.showErrorDialog(FollowHistoryDetailsActivity.this, "获取详情失败请重试");
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GlwFollowHistoryDetails> call, Throwable t) {
                // On a network failure the dialog closes and nothing else is shown.
                dialog.dismiss();
            }
        });
    }

    public void initData(GlwFollowHistoryDetails data) {
        //随访项目数据
        ctCheckTime.setText(TimeUtil.utcTodate(data.beginTime));
        // totalTime is followed by "个月" (months); for example, 6 shows as "6个月".
        liverCheckTime.setText(data.totalTime + "个月");
        suggest.setText((TextUtils.isEmpty(data.dose) ? "-" : data.dose) + "/"
                + (TextUtils.isEmpty(data.doseUnit) ? "-" : data.doseUnit));
        //患者头像
        Glide.with(this)
                .load(Constant.photo)
                .placeholder(R.mipmap.photo)
                .into(head);
        //影像采集
        ctStateView(data);
        //视频数据
        videoStateView(data);
        //随访医嘱
        isConfirmProject(data);
    }

    /**
     * 影像采集
     */
    public void ctStateView(GlwFollowHistoryDetails historyDetails) {
        //图片信息
        if (historyDetails.medicalMaterialsList == null || historyDetails.medicalMaterialsList.isEmpty()) {
            // With no materials the whole imaging section is hidden and no adapter is set.
            ctBg.setVisibility(View.GONE);
        } else {
            List<GlwFollowHistoryDetails.MedicalMaterialsListBean> list = historyDetails.medicalMaterialsList;
            // 影像是否合格
            if (historyDetails.hasreport != null && !"2".equals(historyDetails.hasreport)) {
                ctState.setText("合格");
                ctState.setTextColor(getResources().getColor(R.color.state_okay));
                ctStateIcon.setImageResource(R.mipmap.state_okay_image);
                ctBg.setBackgroundResource(R.drawable.rect_okay_bg);
            } else {
                ctState.setText("不合格");
                ctStateIcon.setImageResource(R.mipmap.state_faild_image);
                ctState.setTextColor(getResources().getColor(R.color.state_faild));
                ctBg.setBackgroundResource(R.drawable.rect_faild_bg);
            }
            // The adapter receives photoClick, which opens the pager at the tapped image.
            ctAdapter = new TablePictureAdapter(this, list, Glide.with(this), photoClick);
            ctListView.setAdapter(ctAdapter);
        }
    }

    /**
     * 视频数据
     */
    public void videoStateView(GlwFollowHistoryDetails historyDetails) {
        //是否有视频
        if (historyDetails.videourl == null || historyDetails.videourl.isEmpty()) {
            videoBg.setVisibility(View.GONE);
        } else {
            // Shown explicitly here, but isConfirmProject runs after this and can hide it again
            // when hasface is not below 2.
            videoBg.setVisibility(View.VISIBLE);
            //视频采集
            time.setValue(historyDetails.question == null ? "" : historyDetails.question);
            // 视频是否合格
            if (historyDetails.hasvideo != null && historyDetails.hasvideo < 2) {
                videoState.setText("合格");
                videoState.setTextColor(getResources().getColor(R.color.state_okay));
                videoStateIcon.setImageResource(R.mipmap.state_okay_image);
                videoBg.setBackgroundResource(R.drawable.rect_okay_bg);
            } else {
                videoState.setText("不合格");
                videoStateIcon.setImageResource(R.mipmap.state_faild_image);
                videoState.setTextColor(getResources().getColor(R.color.state_faild));
                videoBg.setBackgroundResource(R.drawable.rect_faild_bg);
            }

            //视频封面
            String cover = historyDetails.videoPic == null ? "" : historyDetails.videoPic;
            Glide.with(this)
                    .load(UFileOptions.getAuthUrl(cover))
                    .error(R.mipmap.pic_downloading)
                    .placeholder(R.mipmap.pic_downloading)
                    .into(videoView);
        }
        // Set outside the branch, so the cover is clickable in both cases.
        videoView.setOnClickListener(videoClick);
    }

    /**
     * 随访医嘱及确认信息
     */
    public void isConfirmProject(GlwFollowHistoryDetails data) {
        String faceAnswer = "是";
        // A hasface of 0 or 1 gives 是 (yes). Null or 2 and above gives 否 (no) and hides the video
        // section, overriding videoStateView.
        if (data.hasface != null && data.hasface < 2) {
            faceAnswer = "是";
        } else {
            faceAnswer = "否";
            videoBg.setVisibility(View.GONE);
        }

        faceText.setText(faceAnswer);

        // data.bigJson holds JSON text that is parsed into a BigJson object, whose againDosage
        // value is a key into doseMap.
        GlwFollowHistoryDetails.BigJson bigJson = JsonUtil.parserOjbect(data.bigJson, GlwFollowHistoryDetails.BigJson.class);

        String suggestDose;
        if (bigJson.getAgainDosage() != null) {
            GlwFollowHistoryDetails.BigJson.AgainDosageBean againDosageBean = bigJson.getAgainDosage();
            // If the dose list failed or lacks this id, get returns null and the field
            // shows no text.
            suggestDose = doseMap.get(againDosageBean.getValue());
            confirmSugget.setText(suggestDose);
        } else {
            confirmSugget.setText("");
        }

        // The reason row is shown only when noAgreeReason has text.
        if (TextUtils.isEmpty(data.noAgreeReason)) {
            reasonLay.setVisibility(View.GONE);
        } else {
            reasonLay.setVisibility(View.VISIBLE);
            confirmStateView.setText(data.noAgreeReason);
        }

        //评论
        String commentStr = TextUtils.isEmpty(data.doctorComment) ? "" : data.doctorComment;
        // The "医嘱：" prefix is always shown, even with no comment, for example "医嘱：".
        comment.setText("医嘱：" + commentStr);
    }

    public View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Precondition: the adapter must hand over a DeletableImageView whose getObj is a
            // PhotoInfo, or these casts throw.
            DeletableImageView imageView = (DeletableImageView) v;
            TablePictureAdapter.PhotoInfo info = (TablePictureAdapter.PhotoInfo) imageView.getObj();

            Intent intent = new Intent(FollowHistoryDetailsActivity.this, ViewPagerActivity.class);
            // The cast requires photoList to be an ArrayList at runtime.
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", (ArrayList<String>) info.photoList);
            intent.putExtra("POSITION_KEY", info.position);
            startActivity(intent);
        }
    };

    public View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String videoUrl = "";
            if (historyDetails.videourl != null) {
                videoUrl = historyDetails.videourl;
            }

            // An empty or missing URL leaves the tap without effect.
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent i = new Intent(getBaseContext(), SmallVideoPlayer.class);
                // The player gets the URL after UFileOptions.getAuthUrl, not the raw videourl.
                i.putExtra("VIDEO_URL", UFileOptions.getAuthUrl(videoUrl));
                Log.d("tag", "video url = " + UFileOptions.getAuthUrl(videoUrl));
                startActivity(i);
            }
        }
    };

    @Override
    public void finish() {
        //判断MainActivity是否在前台
        if (!ActivityUtils.isForeground(this, "MainActivity")) {
            super.finish();
        } else {
            // When isForeground reports true for "MainActivity", that activity is started again
            // before this one closes. Otherwise this one simply closes.
            startActivity(new Intent(this, MainActivity.class));
            super.finish();
        }
    }

    @Override
    public void onClick(View v) {
        // Uses history.id, the same id sent to the details request, to open that record's
        // prescription.
        HistoryPrescriptionActivity.show(this, history.id);
    }
}
