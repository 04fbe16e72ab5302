/*
 * Lets a patient submit a follow-up made of report images, an optional recorded video and a
 * liveness face check. On creation it fetches the current follow-up, shows the doctor, and uses
 * the reply's flags to decide whether a video is required and whether a routine report image is
 * required. Submitting runs a fixed chain: validate, confirm, register liveness, run the liveness
 * page, compare the face on the server, upload images one at a time, then the video cover and the
 * video, and finally post the submission. The upload steps share the two image lists, their index
 * fields and videoEntity, and each step starts the next one from its success callback.
 */
package com.brinetra.patientsabt.improve.followUpAbt.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.deletable.DeletableImageView;
import com.brinetra.patientsabt.custom.smallVideo.activity.SmallVideoRecordActivity;
import com.brinetra.patientsabt.database.beans.AgentInfo;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseFragment;
import com.brinetra.patientsabt.improve.followUpAbt.bean.SubmitFollowAbt;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.OnePictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.PictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.FollowConfig;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.IAttachment;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultSubmitFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SubmitFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.VideoEntity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.activitys.FollowPatientSettingActivity;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.FileUtil;
import com.brinetra.patientsabt.utils.GalleryFinalUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.MessageUtils;
import com.brinetra.patientsabt.utils.TimeUtil;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.github.fenlaza.util.DateUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.megvii.liveness.LivenessActivity;
import com.orhanobut.logger.Logger;
import com.rey.material.widget.Button;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The gallery callback receives picked or photographed images. onClick is attached to the submit
 * button in initAllMembersView.
 */
public class AbtStartFollowFragment extends BaseFragment implements GalleryFinal.OnHanlderResultCallback, View.OnClickListener {

    @BindView(R.id.profile_image)
    RoundedImageView header;

    @BindView(R.id.doctor_name)
    TextView doctorName;

    @BindView(R.id.doctor_desc)
    TextView doctorDesc;

    @BindView(R.id.doctor_age)
    TextView doctorAge;

    @BindView(R.id.ct_title)
    TextView ctTitle;

    @BindView(R.id.edit)
    TextView edit;

    @BindView(R.id.rv_ct_list)
    RecyclerView ctList;

    @BindView(R.id.check)
    TextView check;

    @BindView(R.id.ct_date)
    TextView ctDateView;

    @BindView(R.id.ct_title_yrs)
    TextView ct_title_yrs;

    @BindView(R.id.edit_yrs)
    TextView edit_yrs;

    @BindView(R.id.rv_ct_list_yrs)
    RecyclerView yrsCtList;

    @BindView(R.id.check_yrs)
    TextView check_yrs;

    @BindView(R.id.ct_date_yrs)
    TextView ct_date_yrs;

    @BindView(R.id.small_video_layout)
    RelativeLayout smallVideoLayout;

    @BindView(R.id.small_video_title)
    TextView smallVideoTitle;

    @BindView(R.id.video_btn)
    DeletableImageView videoBtn;

    @BindView(R.id.player_icon)
    ImageView playIcon;


    @BindView(R.id.submit_follow)
    Button submit;

    @BindView(R.id.tv_kindly_reminder)
    TextView tips;


    /**
     * Positions of the entries now uploading in ctUrls and yrsCtUrls. The upload callbacks read
     * the entry at this index, so it must point at the file just sent. startUpload sets both to 0.
     */
    public int ctIndex, yrsCtIndex;

    private FollowConfig config;

    /**
     * Set on submit to the adapter's own list, not a copy. The upload callbacks write remote URLs
     * and sizes into these same entries, and the submission reads them back.
     */
    private List<CtEntity> ctUrls;
    OnePictureAdapter ctAdapter;

    PictureAdapter yrsCtAdapter;
    /**
     * Same role as ctUrls, for the second image list. It is filled from yrsCtAdapter.data on
     * submit.
     */
    private List<CtEntity> yrsCtUrls;


    /**
     * Choose which list the next gallery or camera result joins. The ct action sheet sets
     * isMedical and the yrs sheet sets isCt. Both sheets use request codes 1 and 3, so these flags
     * are the only way to tell the results apart. At most one of them is true.
     */
    boolean isCt, isMedical;
    /**
     * Null until a video is recorded or passed to initVideoEntity. It holds the local paths and,
     * after upload, the remote cover and video URLs plus the video size.
     */
    private VideoEntity videoEntity;
    /**
     * Local file path after recording, or the remote URL after initVideoEntity. Submit requires it
     * to be non-empty when a video is needed.
     */
    String videoPath;
    String videoCoverPath;

    IFaceService faceService;

    /**
     * Holds the two prompts chosen by rangeQuestion. They are handed to the recording screen and
     * sent with the submission.
     */
    String question = "";

    public AbtStartFollowFragment() {
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());
        // Fills the pool before rangeQuestion draws from it. rangeQuestion removes one entry, so
        // four remain afterwards.
        questions.add("1.今天星期几？");
        questions.add("2.请挥一挥你的右手! ");
        questions.add("3.你叫什么名字? ");
        questions.add("4.请摸一摸你的鼻子 ");
        questions.add("5.今天是几月几号? ");
        question = rangeQuestion();
        faceService = new FaceServiceImpl();
        initLinearLayoutManager();
        // Both adapters start with null data. onHanlderSuccess creates each list on the first
        // pick. The delete and date listeners passed here are attached to each item view.
        ctAdapter = new OnePictureAdapter<>(getContext(), null, Glide.with(this),
                ctOpenGallery, onDeleteCtList, onClickCheckTime);
        ctList.setAdapter(ctAdapter);

        yrsCtAdapter = new PictureAdapter<>(getContext(),
                null, Glide.with(this),
                yrsCtOpenGallery, yrsCtonDeleteCtList,
                onClickCheckTimeCt, true);
        yrsCtList.setAdapter(yrsCtAdapter);


        // The delete button clears the video. A tap on the image either records or plays,
        // depending on playIcon.
        videoBtn.setDeleteBtnClickListener(onDeleteVideo);
        videoBtn.setOnClickListener(videoOpen);



        submit.setOnClickListener(this);


        // reset
        resetVideoEntity();

        // Runs last, after the views and adapters exist, because its reply writes into them.
        getFollowData();
    }

    /**
     * Five prompts added in initAllMembersView. The field initializer runs during construction, so
     * the list exists before that method fills it.
     */
    private List<String> questions = new ArrayList<>();

    /**
     * 随机抽取两道不同的问题
     */
    private String rangeQuestion() {
        Random random = new Random();
        // Example: n1 = 2 takes the third prompt and removes it, leaving four entries. n2 = 2 then
        // takes what was the fourth prompt, so the two picks are always different entries.
        int n1 = random.nextInt(5);
        String q1 = questions.get(n1);

        questions.remove(n1);   //去除n1中该问题

        Random secondRandom = new Random();
        int n2 = secondRandom.nextInt(4);
        String q2 = questions.get(n2);
        return q1 + " " + q2;
    }

    /**
     * 获取当前随访信息并显示
     */
    private void getFollowData() {
        // Only a 200 reply fills the screen. Any other code leaves the defaults with no message,
        // while a transport failure shows an error dialog.
        Call<GlwFollow> call = Api.getInstance().service.getCurrentFollow();
        call.enqueue(new Callback<GlwFollow>() {
            @Override
            public void onResponse(Call<GlwFollow> call, Response<GlwFollow> response) {
                if (response.code() == 200) {
                    mGlwFollow = response.body();
                    initDoctor(mGlwFollow);
                    initDatas(mGlwFollow);
                }
            }

            @Override
            public void onFailure(Call<GlwFollow> call, Throwable t) {
                DialogUtils.showErrorDialog(getContext(), "网络请求失败");
            }
        });

    }

    /**
     * Starts as an empty GlwFollow and is replaced by the response body on a 200 reply.
     */
    private GlwFollow mGlwFollow = new GlwFollow();

    private void initDatas(GlwFollow follow) {

        // Any doctorStatus other than 1 shows a dialog that finishes the host activity when it is
        // dismissed.
        int status = follow.doctorStatus;
        if (status != 1) {
            DialogUtils.showDoneDialog(getContext(), "此医生处于暂停服务状态，不能发起随访", new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    getActivity().finish();
                }
            });
        }

        int needFace = follow.needface;
        // A needface value of 1 only shows a notice and does not block submitting.
        if (needFace == 1) {
            DialogUtils.showDoneDialog(getContext(), "本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核");
        }

        // needvideo sets isHasVideo. That flag makes the video mandatory at submit and lets
        // startUpload include the video.
        int video = follow.needvideo;
        if (video != 1) {
            isHasVideo = false;
            smallVideoLayout.setVisibility(View.GONE);
        } else {
            smallVideoLayout.setVisibility(View.VISIBLE);
            isHasVideo = true;
        }

        // Submit demands a routine report image only when this value is "0". It starts as an empty
        // string, so no image is required before the reply arrives.
        isCutBackCT = follow.isCutBackCT;
        tips.setText("温馨提示：" + follow.tips);
    }

    private String isCutBackCT = ""; // 0,1 是否有常规CT

    /**
     * Action sheet for the routine report list. Choosing the gallery allows one picture per pick.
     */
    public View.OnClickListener ctOpenGallery = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ActionSheet.createBuilder(getContext(), getFragmentManager())
                    .setCancelButtonTitle("取消(Cancel)")
                    .setOtherButtonTitles("打开相册", "拍照")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            // Index 0 is the gallery and index 1 is the camera. Cancel and outside
                            // taps reach only onDismiss, which does nothing.
                            switch (index) {
                                case 0:
                                    isMedical = true;
                                    isCt = false;
                                    GalleryFinalUtils.openGalleryMuti(1, REQUEST_CODE_CT_GALLERY, AbtStartFollowFragment.this);
                                    break;
                                case 1:
                                    isMedical = true;
                                    isCt = false;
                                    GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, AbtStartFollowFragment.this);
                                    break;
                            }
                        }
                    })
                    .show();
        }
    };
    public View.OnClickListener yrsCtOpenGallery = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            ActionSheet.createBuilder(getContext(), getFragmentManager())
                    .setCancelButtonTitle("取消(Cancel)")
                    .setOtherButtonTitles("打开相册", "拍照")
                    .setCancelableOnTouchOutside(true)
                    .setListener(new ActionSheet.ActionSheetListener() {
                        @Override
                        public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                            switch (index) {
                                case 0:
                                    isMedical = false;
                                    isCt = true;
                                    // Limits the pick to the free slots. With maxSize 9 and 4
                                    // images already in the list, up to 5 more can be chosen.
                                    GalleryFinalUtils.openGalleryMuti(maxSize - yrsCtAdapter.getDataCount(),
                                            REQUEST_CODE_CT_GALLERY, AbtStartFollowFragment.this);
                                    break;
                                case 1:
                                    isMedical = false;
                                    isCt = true;
                                    GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, AbtStartFollowFragment.this);
                                    break;
                            }
                        }
                    })
                    .show();
        }
    };

    public final int maxSize = 9;

    public final int REQUEST_CODE_CT_GALLERY = 1;
    public final int REQUEST_CODE_LIVER_GALLERY = 2;
    public final int REQUEST_CODE_CT_GALLERY_BY_CAMERA = 3;
    public final int REQUEST_CODE_LIVER_GALLERY_BY_CAMERA = 4;
    public final int REQUEST_CODE_AFP_GALLERY_BY_CAMERA = 5;
    public final int REQUEST_CODE_AFP_GALLERY = 6;

    /**
     * playIcon visibility acts as the has-video flag. GONE opens the recorder with the two
     * questions; otherwise videoPath is played, passed under both extra keys.
     */
    public View.OnClickListener videoOpen = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            if (playIcon.getVisibility() == View.GONE) {
                Intent intent = new Intent(getContext(), SmallVideoRecordActivity.class);
                intent.putExtra("QUESTION_KEY", question);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SmallVideoPlayer.class);
                intent.putExtra("VIDEO_URL", videoPath);
                LogUtil.d("视频地址: " + videoPath);
                intent.putExtra("VIDEO_LOCAL_URL", videoPath);
                startActivity(intent);
            }
        }
    };

    public View.OnClickListener onDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Each item's delete button carries its position as the tag. Calling intValue() makes
            // remove use the index overload rather than remove(Object).
            ctAdapter.data.remove(((Integer) view.getTag()).intValue());
            ctAdapter.notifyDataSetChanged();
        }
    };
    public View.OnClickListener yrsCtonDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            yrsCtAdapter.data.remove(((Integer) view.getTag()).intValue());
            yrsCtAdapter.notifyDataSetChanged();
        }
    };
    public View.OnClickListener onDeleteVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetVideoEntity();
        }
    };

    // 选择检查时间，不能晚于当前时间
    public View.OnClickListener onClickCheckTime = new View.OnClickListener() {
        // The tapped view's tag is the item's IAttachment. The picked year-month-day string is
        // turned into epoch seconds and rejected if later than now, so any day after today fails
        // and today passes. An accepted date is shown on the view and stored as the item's time
        // stamp.
        @Override
        public void onClick(final View view) {
            final IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    long timeStamp = ctDate.getTime() / 1000L;
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
                    if (timeStamp > System.currentTimeMillis() / 1000L) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        ((TextView) view).setText(date);
                        attachment.setTimeStamp(timeStamp);
                    }
                }
            }, getFragmentManager());
        }
    };

    /**
     * Applies the same check as onClickCheckTime, to the second list. submitDataToStartFollow
     * sends an empty time for that list, so the stamps stored here are not sent.
     */
    public View.OnClickListener onClickCheckTimeCt = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    long timeStamp = ctDate.getTime() / 1000L;
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
                    if (timeStamp > System.currentTimeMillis() / 1000L) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        ((TextView) view).setText(date);
                        attachment.setTimeStamp(timeStamp);
                    }
                }
            }, getFragmentManager());
        }
    };

    @Override
    public int getContentViewId() {
        return R.layout.publish_liver_cancer_layout_abt;
    }


    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        switch (reqeustCode) {
            case REQUEST_CODE_CT_GALLERY:
                // The flags come from whichever action sheet opened the picker. The gallery and
                // camera request codes are shared by both lists.
                if (isCt) {
                    if (yrsCtAdapter.data == null)
                        yrsCtAdapter.data = new ArrayList<>();
                    List<CtEntity> photoList = new ArrayList<>();

                    List<CtEntity> interList = new ArrayList<CtEntity>();

                    for (PhotoInfo info : resultList) {
                        CtEntity ct = new CtEntity();
                        ct.setPath(info.getPhotoPath());
                        ct.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));

                        photoList.add(ct);

                        // Collects existing entries that equals() reports as matching a picked
                        // photo. Each match is removed before all the new entities are appended.
                        for (Object e : yrsCtAdapter.data) {
                            CtEntity en = (CtEntity) e;
                            if (en.equals(ct)) {
                                interList.add(en);
                                break;
                            }
                        }
                    }
                    // Example: with a list of [A, B] and a pick of [B, C], the old B is removed
                    // and the new pair is appended, giving [A, B, C]. The new B carries only the
                    // path and MIME type set above.
                    yrsCtAdapter.data.removeAll(interList);
                    yrsCtAdapter.data.addAll(photoList);
                    yrsCtAdapter.notifyDataSetChanged();
                    LogUtil.d("yrsCtAdapter: " + JSON.toJSONString(yrsCtAdapter.data));
                }

                if (isMedical) {
                    if (ctAdapter.data == null)
                        ctAdapter.data = new ArrayList<>();
                    List<CtEntity> photoList = new ArrayList<>();

                    List<CtEntity> interList = new ArrayList<CtEntity>();

                    for (PhotoInfo info : resultList) {
                        CtEntity ct = new CtEntity();
                        ct.setPath(info.getPhotoPath());
                        ct.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));
                        photoList.add(ct);

                        for (Object e : ctAdapter.data) {
                            CtEntity en = (CtEntity) e;
                            if (en.equals(ct)) {
                                interList.add(en);
                                break;
                            }
                        }
                    }

                    ctAdapter.data.removeAll(interList);
                    ctAdapter.data.addAll(photoList);
                    ctAdapter.notifyDataSetChanged();
                    LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
                }

                break;

            // A camera result adds only the first photo and skips the duplicate check.
            case REQUEST_CODE_CT_GALLERY_BY_CAMERA:
                if (isMedical) {
                    if (ctAdapter.data == null)
                        ctAdapter.data = new ArrayList<>();
                    CtEntity ct = new CtEntity();
                    ct.setPath(resultList.get(0).getPhotoPath());
                    ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                    ctAdapter.data.add(ct);

                    ctAdapter.notifyDataSetChanged();
                    LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
                }

                if (isCt) {
                    if (yrsCtAdapter.data == null)
                        yrsCtAdapter.data = new ArrayList<>();
                    CtEntity ct = new CtEntity();
                    ct.setPath(resultList.get(0).getPhotoPath());
                    ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                    yrsCtAdapter.data.add(ct);
                    yrsCtAdapter.notifyDataSetChanged();
                    LogUtil.d("yrsCtAdapter: " + JSON.toJSONString(yrsCtAdapter.data));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, and both lists stay as they were.
     */
    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }


    /**
     * Both lists scroll horizontally, and each gets its own manager because a layout manager
     * belongs to one RecyclerView.
     */
    public void initLinearLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager llmYsr = new LinearLayoutManager(getContext());
        llmYsr.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager liverllm = new LinearLayoutManager(getContext());
        liverllm.setOrientation(LinearLayoutManager.HORIZONTAL);

        ctList.setLayoutManager(llm);
        yrsCtList.setLayoutManager(llmYsr);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ct_check_time:
                DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String date) {
                        ctDateView.setText(date);
                        ctDateView.setVisibility(View.VISIBLE);
                    }
                }, getFragmentManager());
                break;
            case R.id.submit_follow:
                // Validation and uploading run on these shared lists. Checks stop at the first
                // problem and show one error dialog.
                ctUrls = ctAdapter.data;
                yrsCtUrls = yrsCtAdapter.data;
                // Example: when isCutBackCT is "0" and the routine list is empty, submit stops
                // here. When it is "1", an empty list passes.
                if ("0".equals(isCutBackCT) && (ctUrls == null || ctUrls.isEmpty())) {
                    DialogUtils.showErrorDialog(getContext(), "您本月需要上传常规CT或MRI检查报告单复印件");
                    return;
                } else {
                    if (ctUrls != null && !ctUrls.isEmpty()) {
                        for (CtEntity en : ctUrls) {
                            // A zero stamp means no check date was picked for that image through
                            // onClickCheckTime.
                            if (en.getTimeStamp() == 0) {
                                DialogUtils.showErrorDialog(getContext(), "请选择常规CT或MRI检查报告单复印件检查时间");
                                return;
                            }
                        }
                    }
                }

                if (isHasVideo) {
                    if (TextUtils.isEmpty(videoPath)) {
                        DialogUtils.showErrorDialog(getContext(), "请上传小视频");
                        return;
                    }
                }
                // Only logs each image's formatted check date and has no effect on the submission.
                if (ctUrls != null && !ctUrls.isEmpty()) {
                    int size = ctUrls.size();
                    for (int i = 0; i < size; i++) {
                        Log.i("----------", TimeUtil.getFormatEssenceTime(ctUrls.get(i).getTimeStamp()));
                    }
                }

                // The later setCancelable(false) replaces the earlier true, so only the buttons
                // close this dialog.
                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setCancelable(true);
                dialog.setTitle("提交随访");
                dialog.setMessage("是否提交随访材料?");
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Confirming uploads nothing yet. Uploading begins only after uiHandler
                        // receives a passed face comparison.
                        startLiveness();  // 先动态人脸识别
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            default:
                break;

        }
    }

    public void startUpload() {
        // restart from the first photos, already uploaded ones are skipped
        ctIndex = 0;
        yrsCtIndex = 0;
        // Starts at the first non-empty stage: routine images, then second-list images, then the
        // video when one is required, otherwise the submission. Example: with no routine images
        // and two second-list images, the chain begins with yrsCtUploadOption on index 0.
        if (ctUrls != null && !ctUrls.isEmpty()) {
            showProgressing("正在上传材料...");
            ctUploadOption(ctUrls.get(0));
        } else if (yrsCtUrls != null && !yrsCtUrls.isEmpty()) {
            showProgressing("正在上传材料...");
            yrsCtUploadOption(yrsCtUrls.get(0));
        } else if (isHasVideo && videoEntity != null) {
            showProgressing("正在上传视频...");
            videoCoverUploadOption();
        } else {
            showProgressing("正在上传...");
            submitDataToStartFollow();
        }
    }

    /**
     * An entry that already has a network URL is skipped by advancing ctIndex and recursing, so a
     * retry re-sends only what failed. Past the end, the chain moves to the second list, then the
     * video if videoEntity is non-null, then the submission.
     */
    public void ctUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            // The upload is asynchronous. ctCallback continues the chain and reads the entry at
            // ctIndex, which still points at this entity.
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
        } else {
            ctIndex++;
            if (ctIndex >= ctUrls.size()) {
                if (yrsCtUrls != null && !yrsCtUrls.isEmpty()) {
                    yrsCtUploadOption(yrsCtUrls.get(0));
                } else if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitDataToStartFollow();
                }
            } else {
                ctUploadOption(ctUrls.get(ctIndex));
            }
        }
    }

    /**
     * Follows the same skip-and-advance pattern as ctUploadOption but uploads with putFile. Past
     * the end, it goes to the video if videoEntity is non-null, or else to the submission.
     */
    public void yrsCtUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), yrsCtCallback);
        } else {
            yrsCtIndex++;
            if (yrsCtIndex >= yrsCtUrls.size()) {
                if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitDataToStartFollow();
                }
            } else {
                yrsCtUploadOption(yrsCtUrls.get(yrsCtIndex));
            }
        }
    }


    private cn.selvalio.ufilesdk.Callback ctCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject message, String url) {
            // Writes the URL into the shared entry, so the submission and any retry see it as
            // uploaded. Example: with three entries, ctIndex 1 uploads index 2 next, while ctIndex
            // 2 equals size - 1 and leaves this list.
            CtEntity entity = ctUrls.get(ctIndex);
            entity.setNetUrl(url);
            // The size comes from FileUtil.getFileOrFilesSize on the local path with mode 2. It is
            // truncated to an int and stored as text.
            entity.setSize((int) FileUtil.getFileOrFilesSize(entity.local, 2) + "");
            if (ctIndex < ctUrls.size() - 1) {
                ctIndex++;
                ctUploadOption(ctUrls.get(ctIndex));
            } else {
                if (yrsCtUrls != null && !yrsCtUrls.isEmpty()) {
                    yrsCtUploadOption(yrsCtUrls.get(0));
                } else if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitDataToStartFollow();
                }
            }
            LogUtil.d("图片ufile上传: " + JSON.toJSONString(ctUrls));
        }

        @Override
        public void onProcess(long currentSize) {

        }

        // Stops the chain with the progress hidden and only a log entry. Entries already uploaded
        // keep their URLs for the next attempt.
        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            LogUtil.d("图片ufile上传失败: " + JSON.toJSONString(message));
        }
    };

    private cn.selvalio.ufilesdk.Callback yrsCtCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject message, String url) {
            // Records the URL and size in the same way as ctCallback. After the last entry, it
            // moves to the video or the submission.
            CtEntity entity = yrsCtUrls.get(yrsCtIndex);
            entity.setNetUrl(url);
            entity.setSize((int) FileUtil.getFileOrFilesSize(entity.local, 2) + "");
            if (yrsCtIndex < yrsCtUrls.size() - 1) {
                yrsCtIndex++;
                yrsCtUploadOption(yrsCtUrls.get(yrsCtIndex));
            } else {
                if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitDataToStartFollow();
                }
            }
            LogUtil.d("图片ufile上传: " + JSON.toJSONString(ctUrls));
        }

        @Override
        public void onProcess(long currentSize) {
        }

        @Override
        public void onFail(JSONObject message) {
            // Ends the chain as ctCallback's failure does. The entries already uploaded keep their
            // URLs.
            hideProgressDialog();
            LogUtil.d("图片ufile上传失败: " + JSON.toJSONString(message));
        }
    };

    /**
     * Callers reach this only with videoEntity non-null. An existing cover URL skips straight to
     * the video, a local cover path is uploaded first, and no cover at all also goes straight to
     * the video.
     */
    public void videoCoverUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.coverUrl)) {
            videoUploadOption();
        } else if (videoEntity.coverLocalUrl != null) {
            LogUtil.d("封面地址: " + JSON.toJSONString(videoEntity.coverLocalUrl));
            UFileOptions.putImageFile(new File(videoEntity.coverLocalUrl), FileUtil.getContentTypeByPath(videoEntity.coverLocalUrl), coverCallback);
        } else {
            videoUploadOption();
        }
    }

    public void videoUploadOption() {
        // A non-empty checkVedio means the video already has a remote URL, from an earlier upload
        // or from initVideoEntity, so the submission is sent directly.
        if (!TextUtils.isEmpty(videoEntity.checkVedio)) {
            submitDataToStartFollow();
        } else {
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
        }
    }

    private cn.selvalio.ufilesdk.Callback coverCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject message, String url) {
            LogUtil.d("视频封面地址：" + url);
            videoEntity.coverUrl = url;
            // After the cover succeeds, the video is sent directly instead of through
            // videoUploadOption, so the already-uploaded check is not applied on this path.
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
            LogUtil.d("视频封面上传: " + JSON.toJSONString(videoEntity));
        }

        @Override
        public void onProcess(long currentSize) {

        }

        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            // A cover failure ends the chain. Because coverUrl stays empty, the next attempt
            // uploads the cover again.
            showError("上传视频附件失败,请检查您的网络");
        }
    };

    private cn.selvalio.ufilesdk.Callback videoCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject message, String url) {
            // The URL and size stored here are what submitDataToStartFollow puts into the video
            // JSON.
            videoEntity.checkVedio = url;
            videoEntity.checkVedioSize = (int) FileUtil.getFileOrFilesSize(videoEntity.local, 2) + "";
            LogUtil.d("视频上传: " + JSON.toJSONString(videoEntity));
            submitDataToStartFollow();
        }

        @Override
        public void onProcess(long currentSize) {

        }

        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }
    };


    /**
     * Stores the follow object under the "Follow" argument key. The screen itself is filled from
     * the reply of getFollowData.
     */
    public static AbtStartFollowFragment newInstance(GlwFollow follow) {
        AbtStartFollowFragment fragment = new AbtStartFollowFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Follow", follow);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration lasts while the fragment is attached, so onReceiveFile can get the recorded
        // video. onDetach removes it so the bus drops this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives the recorder's files through EventBus. Showing playIcon switches videoOpen to
     * playback. The new VideoEntity has no remote URLs, so the next upload sends both the cover
     * and the video.
     */
    @Subscribe
    public void onReceiveFile(SmallVideoRecordActivity.MediaFile file) {
        videoPath = file.videoFile.getAbsolutePath();
        playIcon.setVisibility(View.VISIBLE);
        videoCoverPath = file.coverFile.getAbsolutePath();
        Glide.with(this)
                .load(videoCoverPath)
                .into(videoBtn.getImageView());
        videoEntity = new VideoEntity();
        videoEntity.local = videoPath;
        videoEntity.coverLocalUrl = videoCoverPath;
        videoEntity.checkVedioType = "video/mp4";
        videoBtn.show();
    }

    /**
     * Shows a video that is already uploaded. videoPath becomes the remote URL for playback, and
     * the non-empty checkVedio makes videoUploadOption skip the upload.
     */
    public void initVideoEntity(VideoEntity vEntity) {
        videoEntity = vEntity;
        videoPath = videoEntity.checkVedio;
        playIcon.setVisibility(View.VISIBLE);
        videoBtn.show();
        videoEntity.checkVedioType = "video/mp4";
        Glide.with(this).load(videoEntity.coverUrl).into(videoBtn.getImageView());
    }

    /**
     * Clears the video, so submit's required-video check fails again, and hides playIcon, so the
     * next tap records. It runs at start-up and from the delete button.
     */
    public void resetVideoEntity() {
        videoEntity = null;
        videoPath = null;
        playIcon.setVisibility(View.GONE);
        videoBtn.hide();
        videoBtn.getImageView().setImageResource(R.mipmap.add_item_icon);
    }

    /**
     * Thumbnail parameters are appended to the URL signed by getAuthUrl. The default image shows
     * until the bitmap loads.
     */
    public void initDoctor(GlwFollow mGlwFollow) {
        Glide.with(this)
                .load(UFileOptions.getAuthUrl(mGlwFollow.photo) + "&iopcmd=thumbnail&type=1&scale=20")
                .asBitmap()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.doctor_default)
                .into(header);
        doctorName.setText(mGlwFollow.doctorName);
        doctorDesc.setText(mGlwFollow.projectName);
        doctorAge.setText(mGlwFollow.age + "岁");
    }

    public void startLiveness() {
        regiester();
    }

    /**
     * livenessRegister runs on an io thread and its Boolean is handled on the main thread. Both
     * outcomes hide the progress first. True opens LivenessActivity for a result; false or an
     * error shows a message and ends the submission.
     */
    public void regiester() {
        showProgressing("正在授权..");
        Observable.just(getContext())
                .map(new Func1<Context, Boolean>() {
                    @Override
                    public Boolean call(Context context) {
                        return faceService.livenessRegister(context);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> {
                            hideProgressDialog();
                            if (result) {
                                Intent intent = new Intent(getContext(), LivenessActivity.class);
                                startActivityForResult(intent, PAGE_INTO_LIVENESS);
                            } else {
                                showError("授权失败");
                            }

                        },
                        error -> {
                            hideProgressDialog();
                            showError(getString(R.string.net_check));
                        }
                );
    }

    /**
     * Request code that matches the liveness page's result in onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 101;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed liveness page does nothing.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Only the liveness page's result is handled. Any other request code is ignored.
        switch (requestCode) {
            case PAGE_INTO_LIVENESS:
                // A missing or malformed result lands in the catch blocks, which only print the
                // trace. The submission then stops with no message.
                try {
                    // 解析activity回传的结果
                    JSONObject result = new JSONObject(data.getStringExtra("result"));
                    doProgress(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    public void doProgress(JSONObject result) throws JSONException, IOException {
        int resID = result.getInt("resultcode");
        String results = result.getString("result");
        LogUtil.d("验证是否成功: " + results + "\n" +
                "返回码: " + resID);
        // Only an exact match of the success text continues. The getJSONArray call keeps no value
        // but still throws when imgs is missing. On failure, resultcode is used as a string
        // resource id for the message.
        if (results.equals("验证成功")) {
            //result.get("imgs") 获取活体采集所有图片
            result.getJSONArray("imgs");
            //用于上传到服务器做验证
            String delta = result.getString("delta");

            //result.get("image_best") 获取活体最优图的路径
            String path = result.getString("image_best");

            showProgressing("正在对比是否是本人...");
            new Thread() {
                @Override
                public void run() {
                    compareImage(delta, path);
                }
            }.start();
        } else {
            showError(getResources().getString(resID));
        }
    }

    /**
     * Sends the best liveness image with delta to the compare endpoint. A 200 response posts
     * what=1 with the body, and a network failure posts what=2. Other codes hide the progress
     * and show a toast directly.
     */
    private void compareImage(String delta, String path) {
        // The form carries the patient id and token from Constant, the fixed type "followup", the
        // liveness delta, and the best image as the part "photo".
        File file = new File(path);
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("delta", delta)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "followup")
                .addFormDataPart("token", Constant.token)
                .addFormDataPart("photo", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Call<AgentInfo> call = Api.getInstance().service.compare(requestBody);
        call.enqueue(new Callback<AgentInfo>() {
            @Override
            public void onResponse(Call<AgentInfo> call, Response<AgentInfo> response) {
                AgentInfo result = response.body();

                // A 200 reply is handed to uiHandler, which hides the progress and checks
                // verifyResult. Other codes hide the progress here and toast the body's msg, or
                // the HTTP message when the body is null.
                if (response.code() == 200) {
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                } else {
                    hideProgressDialog();
                    Toast.makeText(context, result != null ? result.msg : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<AgentInfo> call, Throwable t) {
                Message msg = uiHandler.obtainMessage();
                msg.what = 2;
                msg.obj = call;
                uiHandler.sendMessage(msg);
            }
        });

    }

    /**
     * 人脸对比通过后通知服务器
     */
    private void useAfterCompareComplete() {
        // Both callbacks are empty, so startUpload, called right after this, neither waits for nor
        // depends on this reply. A null Constant.diseaseId is sent as "-1".
        RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "followup")
                .addFormDataPart("dispenseId", Constant.diseaseId == null ? "-1" : Constant.diseaseId)
                .addFormDataPart("token", Constant.token)
                .build();
        Call<Object> call = Api.getInstance().service.compareComplete(requestBody);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {

            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {

            }
        });

    }

    /**
     * Created with the no-argument constructor during field initialization, so it is tied to the
     * looper of the thread that builds the fragment. Every message hides the progress first; what
     * 0 and 2 only toast, and what 1 carries the compare result.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    AgentInfo response = (AgentInfo) msg.obj;
                    // verifyResult true sends the completion notice and starts the uploads. False
                    // shows a refusal toast. A null data shows the server's msg with an option
                    // that opens FollowPatientSettingActivity.
                    if (response.data != null && response.data.verifyResult) {
                        // 人脸识别通过后提交请求
                        useAfterCompareComplete();

                        startUpload(); //  再上传CT与小视频
                    } else if (response.data != null && !response.data.verifyResult) {
                        Toast.makeText(context, "安全验证未通过", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both listeners read the dialog field when clicked, after
                        // showConfirmDialog's return value has been stored in it.
                        dialog = DialogUtils.showConfirmDialog(getContext(), "提示", response.msg,
                                "去设置", "取消", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FollowPatientSettingActivity.callMe(getContext());
                                        dialog.dismiss();
                                    }
                                });
                    }
                    break;
                case 2:
                    Toast.makeText(getContext(), "解析错误", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    MaterialDialog dialog;

    /**
     * Set only from needvideo in initDatas, so it stays false until the follow data arrives.
     */
    private boolean isHasVideo;

    /**
     * Runs after every upload stage that applies. It reads the URLs and sizes that the callbacks
     * wrote into ctUrls, yrsCtUrls and videoEntity.
     */
    private void submitDataToStartFollow() {
        SubmitFollowAbt submit = new SubmitFollowAbt();
        submit.setType("1");
        submit.setReason("");

        submit.setQuestion(question);

        submit.setDiseaseId(Constant.diseaseId);
        submit.setProjectId(Constant.projectId);


        // Without a required video, an empty CheckVedioBean is still serialized, so checkVedio is
        // always a JSON string.
        if (isHasVideo) {
            SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
            video.setType(videoEntity.checkVedioType);
            video.setSize(videoEntity.checkVedioSize);
            video.setUrl(videoEntity.checkVedio);
            submit.setCoverUrl(videoEntity.coverUrl);
            submit.checkVedio = JSON.toJSONString(video);
        } else {
            SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
            submit.checkVedio = JSON.toJSONString(video);
        }


        // Keeps the list order. Each entry's check date is formatted from its stored seconds, and
        // the label is fixed for every item.
        List<SubmitFollow.MedicalMaterialsListBean> list = new ArrayList<>();
        if (ctUrls != null && !ctUrls.isEmpty()){
            int size = ctUrls.size();
            for (int i = 0; i < size; i++) {
                SubmitFollow.MedicalMaterialsListBean image = new SubmitFollow.MedicalMaterialsListBean();
                image.setUrl(ctUrls.get(i).getNetUrl());
                image.setSize(ctUrls.get(i).size);
                image.setTime(TimeUtil.getFormatEssenceTime(ctUrls.get(i).getTimeStamp()));
                image.setType(ctUrls.get(i).type);
                image.setName("医学材料");
                list.add(i, image);
            }
        }

        List<SubmitFollow.MedicalMaterialsListBean> listYrs = new ArrayList<>();
        if (yrsCtUrls != null && !yrsCtUrls.isEmpty()) {
            int size = yrsCtUrls.size();
            for (int i = 0; i < size; i++) {
                SubmitFollow.MedicalMaterialsListBean image = new SubmitFollow.MedicalMaterialsListBean();
                image.setUrl(yrsCtUrls.get(i).getNetUrl());
                image.setSize(yrsCtUrls.get(i).size);
                image.setTime("");
                image.setType(yrsCtUrls.get(i).type);
                image.setName("CT报告单");
                listYrs.add(i, image);
            }
        }

        // Each list is encoded as a JSON string inside a string field, so the final body carries
        // them as text inside the outer JSON.
        submit.medicalMaterialsList = JSON.toJSONString(list);
        submit.ctMaterialsList = JSON.toJSONString(listYrs);

        String json = JSON.toJSONString(submit);
        LogUtil.d("提交随访: " + json);
        okhttp3.RequestBody body = okhttp3.RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResultSubmitFollow> call = Api.getInstance().service.startFollow(body);
        call.enqueue(new Callback<ResultSubmitFollow>() {
            @Override
            public void onResponse(Call<ResultSubmitFollow> call, Response<ResultSubmitFollow> response) {
                // Only a 200 reply counts: it posts UPDATE_CURRENT_FOLLOW on the default bus and
                // finishes the host activity. Other replies keep the screen open with the uploaded
                // URLs kept, so the next submit skips files that are already uploaded.
                if (response.code() == 200) {
                    EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }
                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<ResultSubmitFollow> call, Throwable t) {
                DialogUtils.showErrorDialog(getContext(), MessageUtils.CONN_ERROR);
                hideProgressDialog();
            }
        });
    }
}
