/*
 * Shows the details of one past follow-up visit for the current patient. initViews looks up the
 * views through setView, fills the patient fields from Constant, reads the GlwFollowHistory passed
 * as the "details" extra and requests full details by its id. initData then hands the reply to
 * medicineStateView, CTStateView, videoStateView and isConfirmProject, which show or hide each
 * block and mark it pass or fail. The history and historyDetails fields carry the intent data and
 * the network reply to the click listeners, and the title's right text opens the prescription for
 * the same id.
 */
package com.brinetra.patientsabt.improve.followUpAbt.activity;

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
import com.brinetra.patientsabt.improve.followUpAbt.bean.MedicalAbt3_PD;
import com.brinetra.patientsabt.improve.followUpGlw.activities.HistoryPrescriptionActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.activities.ViewPagerActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.TablePictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistoryDetails;
import com.brinetra.patientsabt.improve.main.MainActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.adapters.GlwLookMedicineAdapter;
import com.brinetra.patientsabt.improve.users.entity.GlwLookMedicineBean;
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

/**
 * Serves as its own click listener for the title's right text only; photo and video clicks go to
 * the separate listener fields further down.
 */
public class AbtFollowHistoryDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Label beside ctCheckTime; initData switches its text between the first-diagnosis time and
     * the treatment-start time.
     */
    TextView liver_imaging_check_text;
    RecyclerView look_follow_rv;
    private GlwLookMedicineAdapter followAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_follow_list_kidney_details_abt;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }

    TwoStageTitleTextView titleRight;
    TextView patientName;
    TextView patientNumber;
    TextView patientProjectName;
    TextView patientAge;
    TImageBTextView patientPhone;
    TImageBTextView location;
    RecyclerView rv_ct_list;
    RecyclerView medical_list;
    TextView suggest;
    RelativeLayout faceLay;

    /**
     * Summary passed in by the caller. Its id drives the detail request and the prescription link,
     * and its aidModelId picks which date initData shows.
     */
    GlwFollowHistory history;
    /**
     * Assigned only when the detail request returns 200. videoClick reads this field, and that
     * listener is attached only after this assignment.
     */
    GlwFollowHistoryDetails historyDetails;

    ImageView ct_state_icon;
    ImageView medical_state_icon;
    TextView ct_state;
    TextView medical_state;
    TextView ctCheckTime;
    TextView liverCheckTime;
    TextView comment;
    LinearLayout liverTextLayout;
    TextView faceText;

    /**
     * Both adapters are rebuilt on each initData call, replacing whatever the lists held before.
     */
    TablePictureAdapter ctAdapter;
    TablePictureAdapter medicineAdapter;
    CircleImageView head;

    RelativeLayout ctBg;
    RelativeLayout medical_bg;
    RelativeLayout videoBg;
    private LinearLayout liver_suggest_ll;
    // 视频
    RoundedImageView videoView;
    ImageView videoStateIcon;
    TextView videoState;
    LabelTextView question;
    LabelTextView time;
    /**
     * Maps a dose id to its dose text; only converDoseValue fills it.
     */
    private Map<String, String> doseMap = new HashMap<>();

    /**
     * setView must run first, because every later line here writes into the views it looks up. The
     * intent must carry a GlwFollowHistory under "details"; without it history is null and reading
     * its id fails.
     */
    public void initViews() {

        Logger.d(this.getClass().getName());
        setView();
        titleRight.setRightText("查看处方笺");

        history = (GlwFollowHistory) getIntent().getSerializableExtra("details");
        id = history.id;
        patientName.setText(Constant.name);
        // Any projectId other than "4" falls through to the id-6 project name.
        if (Constant.projectId.equals("4")) {
            patientProjectName.setText(R.string.project_name_for_id_4);
        } else {
            patientProjectName.setText(R.string.project_name_for_id_6);
        }

        patientPhone.setText(Constant.telephone);
        location.setText(Constant.address);

        // The right title text is the only view routed to this activity's onClick, which opens the
        // prescription list.
        titleRight.setOnClickRightListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        medical_list.setLayoutManager(llm);

        // Runs last so that id is already copied from history when the request is built.
        getFollowHistory();
    }

    /**
     * Looks up every view field from the layout. It also gives the medical and CT lists horizontal
     * layout managers so their pictures scroll sideways.
     */
    public void setView() {

        head = findViewById(R.id.my_photo_iv);

        patientName = findViewById(R.id.patien_name_tv);
        patientNumber = findViewById(R.id.patien_number_tv);
        patientProjectName = findViewById(R.id.patien_project_tv);
        patientAge = findViewById(R.id.age);
        patientPhone = findViewById(R.id.patien_phone_tv);
        location = findViewById(R.id.patien_location_tv);
        ctCheckTime = findViewById(R.id.liver_imaging_check_time);
        liver_imaging_check_text = findViewById(R.id.liver_imaging_check_text);
        liverCheckTime = findViewById(R.id.liver_tests_time);
        suggest = findViewById(R.id.liver_suggest_time);
        comment = findViewById(R.id.doctor_comment_title);

        medical_state = findViewById(R.id.medical_state);
        medical_state_icon = findViewById(R.id.medical_state_icon);
        medical_list = findViewById(R.id.medical_list);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        medical_list.setLayoutManager(llm);

        ct_state = findViewById(R.id.ct_state);
        ct_state_icon = findViewById(R.id.ct_state_icon);
        rv_ct_list = findViewById(R.id.rv_ct_list);
        LinearLayoutManager llmct = new LinearLayoutManager(this);
        llmct.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_ct_list.setLayoutManager(llmct);

        videoState = findViewById(R.id.video_state);
        videoStateIcon = findViewById(R.id.video_state_icon);
        question = findViewById(R.id.question);
        time = findViewById(R.id.time);
        videoView = findViewById(R.id.video_btn);

        faceLay = findViewById(R.id.face_lay);
        faceText = findViewById(R.id.face_text);

        ctBg = findViewById(R.id.ct_bg);
        medical_bg = findViewById(R.id.medical_bg);
        videoBg = findViewById(R.id.video_bg);

        look_follow_rv = findViewById(R.id.look_follow_rv);

        titleRight = findViewById(R.id.title_right);


        liver_suggest_ll = findViewById(R.id.liver_suggest_ll);

        // 隐藏肝功检查时间
        liverTextLayout = findViewById(R.id.liver_tests_ll);
        // initData still writes into liverCheckTime, but the text stays out of sight while this
        // row is gone.
        liverTextLayout.setVisibility(View.GONE);
    }

    /**
     * Requests dose values for Constant.diseaseId and hands the reply body to converDoseValue. A
     * failed call leaves doseMap as it was.
     */
    private void initDoseMap() {
        Call<List<DoseValueBean>> call = Api.getInstance().service.getDoseValue(Constant.diseaseId);
        call.enqueue(new Callback<List<DoseValueBean>>() {
            @Override
            public void onResponse(Call<List<DoseValueBean>> call, Response<List<DoseValueBean>> response) {
                converDoseValue(response.body());
            }

            @Override
            public void onFailure(Call<List<DoseValueBean>> call, Throwable t) {
            }
        });
    }

    /**
     * Stores each bean's dose under its id. A later bean with the same id replaces the earlier
     * entry.
     */
    private void converDoseValue(List<DoseValueBean> list) {

        for (DoseValueBean bean : list) {
            doseMap.put(bean.id, bean.dose);
        }
    }

    /**
     * Follow-up record id, copied from history in initViews and used as the key of the detail
     * request.
     */
    private String id;

    /**
     * Shows a loading dialog, fetches the details for id asynchronously, and dismisses the dialog
     * on every outcome. Only status 200 fills the screen. Any other code shows a retry message,
     * and a network failure just closes the dialog and leaves the views as the layout set them.
     */
    private void getFollowHistory() {
        final SweetAlertDialog dialog = DialogUtils.showDialog(this, "加载中...");
        Call<GlwFollowHistoryDetails> call = Api.getInstance().service.getGlwFollowHistory(id);
        call.enqueue(new Callback<GlwFollowHistoryDetails>() {
            @Override
            public void onResponse(Call<GlwFollowHistoryDetails> call, Response<GlwFollowHistoryDetails> response) {
                if (response.code() == 200) {
                    historyDetails = response.body();
                    initData(historyDetails);
                } else {
                    DialogUtils.showErrorDialog(AbtFollowHistoryDetailsActivity.this, "查看随访详情失败请重试");
                }
                dialog.dismiss();
            }

            @Override
            public void onFailure(Call<GlwFollowHistoryDetails> call, Throwable t) {
                dialog.dismiss();
            }
        });
    }

    /**
     * The block methods run in this order because isConfirmProject may hide the CT and video
     * blocks that CTStateView and videoStateView have just set up.
     */
    public void initData(GlwFollowHistoryDetails data) {
        liver_suggest_ll.setVisibility(View.GONE);
        // An aidModelId of "19" shows the first-diagnosis date. Any other value shows the
        // treatment start date. TimeUtil.utcTodate converts both.
        if (history.aidModelId.equals("19")) {
            liver_imaging_check_text.setText("首次确诊时间");
            ctCheckTime.setText(TimeUtil.utcTodate(data.first_diagnosis_time));
        } else {
            liver_imaging_check_text.setText("开始治疗时间");
            ctCheckTime.setText(TimeUtil.utcTodate(data.treat_starttime));
        }

        // totalTime is shown as a count of months, so 6 gives "6个月".
        liverCheckTime.setText(data.totalTime + "个月");

        // Loads the patient photo from Constant.photo and shows the default photo until it
        // arrives.
        Glide.with(this)
                .load(Constant.photo)
                .placeholder(R.mipmap.photo)
                .into(head);

        medicineStateView(data);
        CTStateView(data);
        videoStateView(data);
        isConfirmProject(data);
    }

    /**
     * Hides the CT block when there are no CT materials. Otherwise it marks the block pass or fail
     * from hasreport and binds the pictures, with photoClick opening the full-size viewer.
     */
    public void CTStateView(GlwFollowHistoryDetails historyDetails) {

        if (historyDetails.ctMaterialsList == null || historyDetails.ctMaterialsList.isEmpty()) {
            ctBg.setVisibility(View.GONE);
        } else {
            List<GlwFollowHistoryDetails.MedicalMaterialsListBean> list = historyDetails.ctMaterialsList;

            // A pass needs hasreport to be present and not "2". For example, "1" passes, while
            // null or "2" fails.
            if (historyDetails.hasreport != null && !historyDetails.hasreport.equals("2")) {
                ct_state.setText("合格");
                ct_state.setTextColor(getResources().getColor(R.color.state_okay));
                ct_state_icon.setImageResource(R.mipmap.state_okay_image);
                ctBg.setBackgroundResource(R.drawable.rect_okay_bg);
            } else {
                ct_state.setText("不合格");
                ct_state_icon.setImageResource(R.mipmap.state_faild_image);
                ct_state.setTextColor(getResources().getColor(R.color.state_faild));
                ctBg.setBackgroundResource(R.drawable.rect_faild_bg);
            }

            ctAdapter = new TablePictureAdapter(this, list, Glide.with(this), photoClick);
            rv_ct_list.setAdapter(ctAdapter);
        }
    }

    /**
     * Applies the same rule as CTStateView to medicalMaterialsList and the medical block. Both
     * blocks read the same hasreport flag, so they always pass or fail together.
     */
    public void medicineStateView(GlwFollowHistoryDetails historyDetails) {
        if (historyDetails.medicalMaterialsList == null || historyDetails.medicalMaterialsList.isEmpty()) {
            medical_bg.setVisibility(View.GONE);
        } else {
            List<GlwFollowHistoryDetails.MedicalMaterialsListBean> list = historyDetails.medicalMaterialsList;

            if (historyDetails.hasreport != null && !historyDetails.hasreport.equals("2")) {
                medical_state.setText("合格");
                medical_state.setTextColor(getResources().getColor(R.color.state_okay));
                medical_state_icon.setImageResource(R.mipmap.state_okay_image);
                medical_bg.setBackgroundResource(R.drawable.rect_okay_bg);
            } else {
                medical_state.setText("不合格");
                medical_state_icon.setImageResource(R.mipmap.state_faild_image);
                medical_state.setTextColor(getResources().getColor(R.color.state_faild));
                medical_bg.setBackgroundResource(R.drawable.rect_faild_bg);
            }
            medicineAdapter = new TablePictureAdapter(this, list, Glide.with(this), photoClick);
            medical_list.setAdapter(medicineAdapter);
        }
    }


    public void videoStateView(GlwFollowHistoryDetails historyDetails) {
        if (historyDetails.videourl == null || historyDetails.videourl.isEmpty()) {
            videoBg.setVisibility(View.GONE);
        } else {
            videoBg.setVisibility(View.VISIBLE);
            time.setValue(historyDetails.question == null ? "" : historyDetails.question);
            // A hasvideo of 0 or 1 passes. A value of 2 or more, or null, fails.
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
            // A null cover path becomes empty before UFileOptions.getAuthUrl builds the load URL.
            // If the load fails, the downloading image is shown.
            String videoPic = historyDetails.videoPic == null ? "" : historyDetails.videoPic;
            Glide.with(this)
                    .load(UFileOptions.getAuthUrl(videoPic))
                    .error(R.mipmap.pic_downloading)
                    .placeholder(R.mipmap.pic_downloading)
                    .into(videoView);
        }

        // The listener is attached even when the block is hidden. In that case videoClick finds an
        // empty path and does nothing.
        videoView.setOnClickListener(videoClick);
    }

    /**
     * Fills three things: the face answer, the medicine-history list parsed from bigJson, and the
     * doctor's comment.
     */
    public void isConfirmProject(GlwFollowHistoryDetails data) {
        // 项目
        if (data.hasface != null && data.hasface < 2) {
            faceText.setText("是");
        } else {
            // Any hasface other than 0 or 1, including null, answers no. It also hides the CT and
            // video blocks, overriding what CTStateView and videoStateView set.
            faceText.setText("否");
            ctBg.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);
        }

        // 历史用药

        try {
            // Any exception while parsing bigJson or building the rows, such as a non-numeric
            // dosage, lands in the catch below. The history list is then not shown and an error
            // dialog appears, while the rest of the screen stays filled.
            MedicalAbt3_PD datas = JsonUtil.jsonString2Bean(data.bigJson, MedicalAbt3_PD.class);
            coverFuckBigJson(datas);

        } catch (Exception e) {
            DialogUtils.showErrorDialog(this, "查看随访详情失败请重试");
        }

        // 医嘱
        String commentStr = TextUtils.isEmpty(data.doctorComment) ? "" : data.doctorComment;
        // An empty or null comment still shows the prefix, with nothing after it.
        comment.setText("医嘱：" + commentStr);
    }

    /**
     * When ActivityUtils reports MainActivity as being in the foreground, this starts MainActivity
     * before closing. Otherwise it only closes.
     */
    @Override
    public void finish() {
        if (!ActivityUtils.isForeground(this, "MainActivity")) {
            super.finish();
        } else {
            startActivity(new Intent(this, MainActivity.class));
            super.finish();
        }

    }


    @Override
    public void onClick(View v) {
        // Opens the prescription screen for this follow-up's id.
        HistoryPrescriptionActivity.show(this, history.id);
    }

    /**
     * Builds up to four title/value rows from the parsed bigJson and skips any section that is
     * null or lacks its required parts. The rows are handed to the list in a fixed order: dosage,
     * evaluation focus, physical state, treatment effect.
     */
    private void coverFuckBigJson(MedicalAbt3_PD data) {
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<>();

        if (data.suggestUsageDosage != null && data.suggestUsageDosage.title != null && data.suggestUsageDosage.consumptionArr != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.suggestUsageDosage.title;
            int number = 0;
            // Adds up every dosage string as an integer. Dosages "2" and "3" give 5, so the row
            // reads value + ",共5瓶". A non-numeric or null dosage throws, and isConfirmProject
            // catches it.
            for (int i = 0; i < data.suggestUsageDosage.consumptionArr.size(); i++) {
                String s = data.suggestUsageDosage.consumptionArr.get(i).dosage;
                number += Integer.valueOf(s);
            }
            check.value = data.suggestUsageDosage.value + ",共" + number + "瓶";
            list.add(check);
        }

        if (data.ABTmedicalEvaluationFocus != null && data.ABTmedicalEvaluationFocus.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.ABTmedicalEvaluationFocus.title;
            check.value = data.ABTmedicalEvaluationFocus.value;
            list.add(check);
        }

        if (data.physicalState != null && data.physicalState.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.physicalState.title;
            check.value = data.physicalState.value;
            list.add(check);
        }

        if (data.treatmentEffect != null && data.treatmentEffect.value != null) {
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.treatmentEffect.title;
            check.value = data.treatmentEffect.value;
            list.add(check);
        }

        //RecyclerView展示数据
        initRecyclerView(list);

    }

    /**
     * Uses a vertical LinearLayoutManager and replaces any adapter set before.
     */
    private void initRecyclerView(List<GlwLookMedicineBean.MedicalInfoBean> list) {
        look_follow_rv.setLayoutManager(new LinearLayoutManager(this));
        followAdapter = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, list);
        look_follow_rv.setAdapter(followAdapter);
    }

    /**
     * 查看随访照片点击事件。查看跟踪，影像检查照片
     */
    public View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Expects the clicked view to be a DeletableImageView carrying a PhotoInfo. photoList
            // must be an ArrayList for the extra's cast to succeed.
            DeletableImageView imageView = (DeletableImageView) v;
            TablePictureAdapter.PhotoInfo info = (TablePictureAdapter.PhotoInfo) imageView.getObj();
            Intent intent = new Intent(AbtFollowHistoryDetailsActivity.this, ViewPagerActivity.class);
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", (ArrayList<String>) info.photoList);
            intent.putExtra("POSITION_KEY", info.position);
            startActivity(intent);
        }
    };

    /**
     * Reads the historyDetails field rather than a parameter; that field is set before
     * videoStateView attaches this listener. A null or empty videourl does nothing. Otherwise the
     * signed URL from UFileOptions.getAuthUrl is passed to SmallVideoPlayer.
     */
    public View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String path = "";
            // 点击查看视频
            if (historyDetails.videourl != null) {
                path = historyDetails.videourl;
            }
            if (!TextUtils.isEmpty(path)) {
                Intent intent = new Intent(getBaseContext(), SmallVideoPlayer.class);
                intent.putExtra("VIDEO_URL", UFileOptions.getAuthUrl(path));
                Log.d("tag", "video url = " + UFileOptions.getAuthUrl(path));
                startActivity(intent);
            }
        }
    };
}
