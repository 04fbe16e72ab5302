/*
 * Lets a patient start a follow-up. It fetches the current follow-up to show the doctor and to
 * decide whether a short video is required, then collects medical-material pictures from the
 * gallery or camera, each with a checked report date, plus an optional recorded video. On submit
 * it validates the inputs and asks for confirmation. It then runs a liveness check and a server
 * face comparison, and only after a positive verification does it upload the pictures one at a
 * time, then the video cover and video, and finally post the follow-up as JSON. The upload steps
 * are chained through asynchronous callbacks that share ctUrls, ctIndex and videoEntity.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.annotation.SuppressLint;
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
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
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
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class StartFollowFragment extends BaseFragment
        implements GalleryFinal.OnHanlderResultCallback, View.OnClickListener {

    /**
     * Two distinct prompts chosen by rangeQuestion; they are shown to the video recorder and also
     * sent with the submission.
     */
    String question = "";
    /**
     * videoPath holds either a local recorded file or a network URL from initVideoEntity; submit
     * validation treats a non-empty value as "a video exists".
     */
    String videoPath, videoCoverPath;
    /**
     * Request code that onActivityResult matches to handle the liveness screen's result.
     */
    private static final int PAGE_INTO_LIVENESS = 101;

    /**
     * Fields are assigned and cleared by StartFollowFragment$$ViewBinder, so names and types must
     * match its assignments.
     */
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

    /**
     * Its data list of CtEntity is both what the list shows and what submit takes as the upload
     * list.
     */
    PictureAdapter ctAdapter;

    /**
     * Picture limit for the gallery picker, which is opened with the remaining slots; for example,
     * with 3 pictures already listed it allows 6 more.
     */
    public final int maxSize = 9;
    /**
     * Request codes handed to GalleryFinal; onHanlderSuccess dispatches on the code it gets back.
     */
    public final int REQUEST_CODE_CT_GALLERY = 1;
    public final int REQUEST_CODE_LIVER_GALLERY = 2;
    public final int REQUEST_CODE_CT_GALLERY_BY_CAMERA = 3;
    public final int REQUEST_CODE_LIVER_GALLERY_BY_CAMERA = 4;
    public final int REQUEST_CODE_AFP_GALLERY_BY_CAMERA = 5;
    public final int REQUEST_CODE_AFP_GALLERY = 6;

    /**
     * Pool for rangeQuestion; it holds five entries after init and four after one entry is
     * removed.
     */
    private List<String> questions = new ArrayList<>();

    /**
     * Starts empty and is replaced by the server's body on a 200 response.
     */
    private GlwFollow mGlwFollow = new GlwFollow();

    private FollowConfig config;

    /**
     * Set from needvideo; it decides whether submit requires a video and whether a video bean is
     * filled in the submission.
     */
    private boolean isHasVideo;
    /**
     * Set just before opening the gallery or camera; picker results are applied only while it is
     * true.
     */
    boolean isMedical;



    /**
     * Registering on attach lets onReceiveFile receive the MediaFile the recorder posts; onDetach
     * unregisters to match.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewId() {
        return R.layout.publish_liver_cancer_layout;
    }

    /**
     * Order matters: the questions are filled before rangeQuestion reads them, and the layout
     * manager is set before the adapter. resetVideoEntity sets the hidden "no video" state.
     * getFollowData runs last because its callbacks write to the views set up here.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        LogUtil.d(getClass().getName());
        questions.add("1.今天星期几？");
        questions.add("2.请挥一挥你的右手! ");
        questions.add("3.你叫什么名字? ");
        questions.add("4.请摸一摸你的鼻子 ");
        questions.add("5.今天是几月几号? ");
        question = rangeQuestion();
        faceService = new FaceServiceImpl();
        initLinearLayoutManager();
        // The adapter starts with null data; onHanlderSuccess creates the list on the first pick.
        // The three listeners handle adding pictures, deleting by position and picking a date.
        ctAdapter = new PictureAdapter<>(getContext(), null,
                Glide.with(this), ctOpenGallery, onDeleteCtList,
                onClickCheckTime);
        ctList.setAdapter(ctAdapter);
        videoBtn.setDeleteBtnClickListener(onDeleteVideo);
        videoBtn.setOnClickListener(videoOpen);
        submit.setOnClickListener(this);
        resetVideoEntity();
        getFollowData();
    }

    /**
     * Picks an index in 0–4, removes that entry, then picks 0–3 from the remaining four, so the
     * two prompts always differ. For example, if the first index is 2, the old index-3 entry
     * becomes index 2. It needs at least five entries in questions, so a second call on the
     * shrunken list can go out of range.
     */
    private String rangeQuestion() {
        Random random = new Random();
        int firstIndex = random.nextInt(5);
        String firstQuestion = questions.get(firstIndex);
        questions.remove(firstIndex);
        int secondIndex = random.nextInt(4);
        String secondQuestion = questions.get(secondIndex);
        return firstQuestion + " " + secondQuestion;
    }

    /**
     * EventBus subscriber for a finished recording. It builds a new VideoEntity with only local
     * paths, so the upload chain later uploads both the cover and the video.
     */
    @Subscribe
    public void onReceiveFile(SmallVideoRecordActivity.MediaFile file) {
        videoPath = file.videoFile.getAbsolutePath();
        playIcon.setVisibility(View.VISIBLE);
        videoCoverPath = file.coverFile.getAbsolutePath();
        Glide.with(this).load(videoCoverPath).into(videoBtn.getImageView());
        // Replacing the entity drops any network URLs from a previous video.
        videoEntity = new VideoEntity();
        videoEntity.local = videoPath;
        videoEntity.coverLocalUrl = videoCoverPath;
        videoEntity.checkVedioType = "video/mp4";
        videoBtn.show();
    }

    /**
     * Shows an already-uploaded video: videoPath becomes the network URL, which satisfies submit
     * validation and is handed to the player. Because checkVedio is set, videoUploadOption skips
     * the re-upload.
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
     * Returns to the "no video" state. A GONE play icon is what makes the next tap on videoBtn
     * open the recorder instead of the player.
     */
    public void resetVideoEntity() {
        videoEntity = null;
        videoPath = null;
        playIcon.setVisibility(View.GONE);
        videoBtn.hide();
        videoBtn.getImageView().setImageResource(R.mipmap.add_item_icon);
    }

    /**
     * Only a 200 response updates the screen; other status codes are ignored, and a network
     * failure shows an error dialog.
     */
    private void getFollowData() {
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
     * Any doctorStatus other than 1 shows a dialog that finishes the activity when dismissed; the
     * checks below still run meanwhile. needface == 1 only shows a notice. needvideo == 1 shows
     * the video section and makes the video mandatory.
     */
    private void initDatas(GlwFollow follow) {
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
        if (needFace == 1) {
            DialogUtils.showDoneDialog(getContext(), "本次随访您需面见医生，如未按时面见本次随访将无法通过项目办审核");
        }

        int video = follow.needvideo;
        if (video != 1) {
            isHasVideo = false;
            smallVideoLayout.setVisibility(View.GONE);
        } else {
            smallVideoLayout.setVisibility(View.VISIBLE);
            isHasVideo = true;
        }

    }


    /**
     * Opens an action sheet; button 0 picks several images from the gallery and button 1 takes one
     * photo.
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
                        public void onDismiss(ActionSheet actionSheet, boolean b) {
                        }

                        @Override
                        public void onOtherButtonClick(ActionSheet actionSheet, int i) {
                            switch (i) {
                                case 0:
                                    isMedical = true;
                                    // The count passed is the remaining capacity, maxSize minus
                                    // the pictures already in the adapter.
                                    GalleryFinalUtils.openGalleryMuti(maxSize - ctAdapter.getDataCount(), REQUEST_CODE_CT_GALLERY, StartFollowFragment.this);
                                    break;
                                case 1:
                                    isMedical = true;
                                    GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, StartFollowFragment.this);
                                    break;
                            }
                        }
                    }).show();
        }
    };

    /**
     * The play icon's visibility serves as the "video exists" flag. GONE opens the recorder with
     * the chosen prompts; visible plays videoPath, passed under both the URL and the local-URL
     * keys.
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

    /**
     * The tag carries the item position. Casting it to a primitive int selects List.remove(int
     * index) rather than remove(Object).
     */
    public View.OnClickListener onDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ctAdapter.data.remove(((int) view.getTag()));
            ctAdapter.notifyDataSetChanged();
        }
    };

    public View.OnClickListener onDeleteVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            resetVideoEntity();
        }
    };

    /**
     * The tag is the IAttachment whose date is being set. The picked day, read at the start of
     * that day, must not be later than now and must not be earlier than today's start minus 90
     * days. A day exactly 90 days back is accepted and 91 days back is rejected; today passes
     * because its start is before now.
     */
    public View.OnClickListener onClickCheckTime = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            final IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date pickedDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    // Timestamps are kept in seconds, which is also the unit of the comparisons
                    // below.
                    long timeStamp = pickedDate.getTime() / 1000L;
                    String today = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    // reports older than 90 days are rejected
                    Date earliest = DateUtil.addDay(DateUtil.str2Date(today, DateUtil.FORMAT_YMD_CN), -90);
                    if (timeStamp > System.currentTimeMillis() / 1000L) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else if (timeStamp < earliest.getTime() / 1000L) {
                        DialogUtils.showErrorDialog(getContext(), "请提交近三个月内CT报告");
                    } else {
                        ((TextView) view).setText(date);
                        // A non-zero timestamp is what submit checks for; an entity keeping 0
                        // blocks submission.
                        attachment.setTimeStamp(timeStamp);
                    }
                }
            }, getFragmentManager());
        }
    };

    /**
     * Only the first horizontal manager is attached, so the picture list scrolls sideways.
     */
    public void initLinearLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager llmYsr = new LinearLayoutManager(getContext());
        llmYsr.setOrientation(LinearLayoutManager.HORIZONTAL);
        LinearLayoutManager liverllm = new LinearLayoutManager(getContext());
        liverllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctList.setLayoutManager(llm);
    }

    /**
     * Puts the follow-up under the "Follow" argument key.
     */
    public static StartFollowFragment newInstance(GlwFollow follow) {
        Bundle args = new Bundle();
        StartFollowFragment fragment = new StartFollowFragment();
        args.putSerializable("Follow", follow);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * For gallery picks, every existing entry that CtEntity.equals a picked photo is removed, and
     * then all picked photos are appended as fresh entities. A re-picked photo therefore moves to
     * the end and loses its date and network URL. Camera results append a single entity.
     */
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        switch (reqeustCode) {
            case REQUEST_CODE_CT_GALLERY:
                if (isMedical) {
                    if (ctAdapter.data == null) {
                        ctAdapter.data = new ArrayList<>();
                    }
                    List<CtEntity> photoList = new ArrayList<>();
                    List<CtEntity> interList = new ArrayList<>();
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
                    // Removing before adding keeps duplicates out, assuming equals compares what
                    // the picker returns.
                    ctAdapter.data.removeAll(interList);
                    ctAdapter.data.addAll(photoList);
                    ctAdapter.notifyDataSetChanged();
                    LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
                }
                break;
            case REQUEST_CODE_CT_GALLERY_BY_CAMERA:
                if (isMedical) {
                    if (ctAdapter.data == null) {
                        ctAdapter.data = new ArrayList<>();
                    }
                    CtEntity ct = new CtEntity();
                    // Takes only the first result, so the camera result list must hold at least
                    // one photo.
                    ct.setPath(resultList.get(0).getPhotoPath());
                    ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                    ctAdapter.data.add(ct);
                    ctAdapter.notifyDataSetChanged();
                    LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
                }
                break;
        }
    }

    /**
     * A picker failure leaves the picture list unchanged.
     */
    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }

    /**
     * Handles the date button for ctDateView and the submit button. Submit requires a date on
     * every picture and, when a video is needed, a non-empty videoPath, and then asks for
     * confirmation.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
                // ctUrls is the adapter's own list, not a copy, so the upload callbacks write
                // network URLs into the same entities the list shows. A later retry therefore
                // skips pictures that are already uploaded.
                ctUrls = ctAdapter.data;
                if (ctUrls != null && !ctUrls.isEmpty()) {
                    for (CtEntity en : ctUrls) {
                        // A timestamp of 0 means no date was picked for that picture.
                        if (en.getTimeStamp() == 0) {
                            DialogUtils.showErrorDialog(getContext(), "请上传医学材料报告检查时间");
                            return;
                        }
                    }
                }
                if (isHasVideo) {
                    if (TextUtils.isEmpty(videoPath)) {
                        DialogUtils.showErrorDialog(getContext(), "请上传小视频");
                        return;
                    }
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                dialog.setCancelable(true);
                dialog.setTitle("提交随访");
                dialog.setMessage("是否提交随访材料?");
                // This second call takes effect, so the dialog closes only through its buttons.
                dialog.setCancelable(false);
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // 开启本地校验
                        startLiveness();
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
        }
    }

    /**
     * Null means no video; the cover and video callbacks fill its network fields.
     */
    private VideoEntity videoEntity;
    private List<CtEntity> ctUrls;
    /**
     * Position in ctUrls of the picture being uploaded; ctCallback reads it to know which entity
     * the finished upload belongs to.
     */
    public int ctIndex;


    /**
     * Runs only after a positive face verification. With pictures it starts the picture chain,
     * which later moves on to the video. Without pictures it uploads the video when one is
     * required and present, otherwise it submits directly. A failed upload stops the chain, and
     * calling this again restarts from index 0.
     */
    public void startUpload() {
        if (ctUrls != null && !ctUrls.isEmpty()) {
            showProgressing("正在上传材料...");
            // restart from the first attachment, already uploaded ones are skipped
            ctIndex = 0;
            ctUploadOption(ctUrls.get(0));
        } else if (isHasVideo && videoEntity != null) {
            showProgressing("正在上传视频...");
            videoCoverUploadOption();
        } else {
            showProgressing("正在上传...");
            submitDataToStartFollow();
        }
    }

    /**
     * On success it stores the network path and file size on the current entity, then uploads the
     * next one. After the last picture it continues with the video whenever videoEntity is set,
     * otherwise it submits. On failure it hides the progress dialog and the chain stops with
     * ctIndex on the failed entry.
     */
    private cn.selvalio.ufilesdk.Callback ctCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject jsonObject, String path) {
            CtEntity entity = ctUrls.get(ctIndex);
            entity.setNetUrl(path);
            entity.setSize(((int) FileUtil.getFileOrFilesSize(entity.local, 2)) + "");
            // With 3 pictures, a success at index 1 advances to 2; a success at index 2 fails this
            // test and moves on.
            if (ctIndex < ctUrls.size() - 1) {
                ctIndex++;
                ctUploadOption(ctUrls.get(ctIndex));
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
        public void onProcess(long l) {

        }

        @Override
        public void onFail(JSONObject jsonObject) {
            hideProgressDialog();
            LogUtil.d("图片ufile上传失败: " + JSON.toJSONString(jsonObject));
        }
    };

    /**
     * Uploads only entities without a network URL and skips uploaded ones by advancing ctIndex and
     * recursing. For example, if entries 0 and 1 are already uploaded, it steps 0→1→2 and uploads
     * entry 2. When the index runs past the end, it goes on to the video or the submission.
     */
    public void ctUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
        } else {
            ctIndex++;
            if (ctIndex >= ctUrls.size()) {
                if (videoEntity != null) {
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
     * After the cover uploads, it stores coverUrl and starts the video upload directly, without
     * checking checkVedio. A failure stops the chain with an error.
     */
    private cn.selvalio.ufilesdk.Callback coverCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject jsonObject, String path) {
            LogUtil.d("视频封面地址：" + path);
            videoEntity.coverUrl = path;
            UFileOptions.putFile(new File(videoEntity.local),
                    FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
            LogUtil.d("视频封面上传: " + JSON.toJSONString(videoEntity));
        }

        @Override
        public void onProcess(long l) {

        }

        @Override
        public void onFail(JSONObject jsonObject) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }
    };

    /**
     * Needs a non-null videoEntity; both callers check for one. An existing coverUrl skips
     * straight to the video step, a local cover is uploaded first, and with neither the video step
     * runs without a cover.
     */
    public void videoCoverUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.coverUrl)) {
            videoUploadOption();
        } else if (videoEntity.coverLocalUrl != null) {
            LogUtil.d("封面地址: " + JSON.toJSONString(videoEntity.coverLocalUrl));
            UFileOptions.putImageFile(new File(videoEntity.coverLocalUrl),
                    FileUtil.getContentTypeByPath(videoEntity.coverLocalUrl), coverCallback);
        } else {
            videoUploadOption();
        }
    }

    /**
     * Stores the video's network URL and size, then submits; a failure stops the chain with an
     * error.
     */
    private cn.selvalio.ufilesdk.Callback videoCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onSuccess(JSONObject jsonObject, String path) {
            videoEntity.checkVedio = path;
            videoEntity.checkVedioSize = (((int) FileUtil.getFileOrFilesSize(videoEntity.local, 2))) + "";
            LogUtil.d("视频上传: " + JSON.toJSONString(videoEntity));
            submitDataToStartFollow();
        }

        @Override
        public void onProcess(long l) {

        }

        @Override
        public void onFail(JSONObject jsonObject) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }
    };

    /**
     * An existing checkVedio, such as one set through initVideoEntity, goes straight to
     * submission.
     */
    public void videoUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.checkVedio)) {
            submitDataToStartFollow();
        } else {
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
        }
    }


    /**
     * The photo URL gets thumbnail query parameters appended to the signed URL. The description
     * string depends on whether the global projectId is "4", and the age gets a suffix.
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
        if (Constant.projectId.equals("4")) {
            doctorDesc.setText(R.string.project_name_for_id_4);
        } else {
            doctorDesc.setText(R.string.project_name_for_id_6);
        }
        doctorAge.setText(mGlwFollow.age + "岁");
    }


    public void startLiveness() {
        regiester();
    }

    /**
     * Registers the liveness service on an IO thread and handles the result on the main thread.
     * True opens LivenessActivity for a result; false or an error shows a message and ends the
     * flow.
     */
    public void regiester() {
        showProgressing("正在授权..");
        Observable.just(getContext()).map(new Func1<Context, Boolean>() {
            @Override
            public Boolean call(Context context) {
                return faceService.livenessRegister(context);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean result) {
                        hideProgressDialog();
                        if (result) {
                            startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
                        } else {
                            showError("授权失败");
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        hideProgressDialog();
                        showError(getString(R.string.net_check));
                    }
                });

    }

    /**
     * Acts only on RESULT_OK from the liveness screen. The "result" extra is parsed as JSON, and a
     * parse or IO error is only printed, so submission stops there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAGE_INTO_LIVENESS:
                    JSONObject result = null;
                    try {
                        result = new JSONObject(data.getStringExtra("result"));
                        doProgress(result);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    IFaceService faceService;

    /**
     * Reads resultcode and result. On the success text it takes delta and image_best and starts
     * the face comparison. Otherwise resultcode is used as a string resource id for the error
     * message. getJSONArray("imgs") throws if the key is missing, which aborts before the
     * comparison.
     */
    public void doProgress(JSONObject result) throws JSONException, IOException {
        int resid = result.getInt("resultcode");
        //resultcode中存有验证结果的信息。
        String results = result.getString("result");
        LogUtil.d("验证是否成功: " + results + "\n返回码: " + resid);
        if (results.equals("验证成功")) {
            result.getJSONArray("imgs");
            String delta = result.getString("delta");
            String path = result.getString("image_best");
            showProgressing("正在对比是否是本人...");
            // The comparison runs on a plain thread; its outcome reaches the UI through uiHandler
            // messages.
            new Thread() {
                @Override
                public void run() {
                    compareImage(delta, path);
                }
            }.start();
        } else {
            showError(getResources().getString(resid));
        }
    }

    /**
     * Sends delta, patient id, type "followup", token and the best image as a multipart form. A
     * 200 response goes to uiHandler as message 1 with the body; other codes hide progress and
     * toast; a network failure sends message 2.
     */
    private void compareImage(String delta, String path) {
        File file = new File(path);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("delta", delta)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "followup")
                .addFormDataPart("token", Constant.token)
                .addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        Call<AgentInfo> call = Api.getInstance().service.compare(requestBody);
        call.enqueue(new Callback<AgentInfo>() {
            @Override
            public void onResponse(Call<AgentInfo> call, Response<AgentInfo> response) {
                AgentInfo result = response.body();
                if (response.code() == 200) {
                    // Handing the result to uiHandler keeps the dialog, upload and view work on
                    // the main looper.
                    Message msg = uiHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = result;
                    uiHandler.sendMessage(msg);
                } else {
                    hideProgressDialog();
                    // error responses carry no parsed body
                    Toast.makeText(context, result != null ? result.msg : "status:" + response.code(), Toast.LENGTH_SHORT).show();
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
     * Tells the server the comparison finished; both the response and a failure are ignored and do
     * not block the upload.
     */
    private void useAfterCompareComplete() {
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("patientId", Constant.patientId)
                .addFormDataPart("type", "followup")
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
     * Every message first hides the progress dialog. Message 1 carries the comparison body: a true
     * verifyResult notifies the server and starts the upload, false shows a toast, and null data
     * shows the server message in a confirm dialog. Message 1 assumes a non-null body.
     */
    @SuppressLint("HandlerLeak")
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
                    if (response.data != null && response.data.verifyResult) {
                        useAfterCompareComplete();
                        startUpload();
                    } else if (response.data != null && !response.data.verifyResult) {
                        Toast.makeText(context, "安全验证未通过", Toast.LENGTH_SHORT).show();
                    } else {
                        // Both button listeners read the dialog field, which is assigned from this
                        // call's return value before any click can occur.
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

    /**
     * Kept as a field so the confirm dialog's listeners can dismiss it.
     */
    MaterialDialog dialog;

    /**
     * Builds the SubmitFollow payload from the question, the global disease and project ids and
     * the uploaded URLs, and posts it as JSON. On 200 it broadcasts a refresh event and closes the
     * activity; otherwise it shows a toast. The progress dialog is hidden on every outcome.
     */
    private void submitDataToStartFollow() {
        SubmitFollow submit = new SubmitFollow();
        submit.setType(1);
        submit.setReason("");
        submit.setQuestion(question);
        submit.setDiseaseId(Constant.diseaseId);
        submit.setProjectId(Constant.projectId);
        if (isHasVideo) {
            SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
            // videoEntity is non-null here: submit requires a non-empty videoPath, and both places
            // that set videoPath also set videoEntity, while resetVideoEntity clears both.
            video.setType(videoEntity.checkVedioType);
            video.setSize(videoEntity.checkVedioSize);
            video.setUrl(videoEntity.checkVedio);
            submit.setCoverUrl(videoEntity.coverUrl);
            submit.setCheckVedio(video);
        } else {
            // Without a required video, an empty video bean is still sent.
            SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
            submit.setCheckVedio(video);
        }

        List<SubmitFollow.MedicalMaterialsListBean> list = new ArrayList<>();
        if (ctUrls != null && !ctUrls.isEmpty()) {
            int size = ctUrls.size();
            SubmitFollow.MedicalMaterialsListBean image;
            for (int i = 0; i < size; i++) {
                image = new SubmitFollow.MedicalMaterialsListBean();
                image.setUrl(ctUrls.get(i).getNetUrl());
                image.setSize(ctUrls.get(i).size);
                // Converts the stored seconds timestamp to the server's time format.
                image.setTime(TimeUtil.getFormatEssenceTime(ctUrls.get(i).getTimeStamp()));
                image.setType(ctUrls.get(i).type);
                image.setName("医学材料");
                // Inserting at index i into a list of size i is a plain append, so the order
                // matches ctUrls.
                list.add(i, image);
            }
        }
        submit.setMedicalMaterialsList(list);
        String json = JSON.toJSONString(submit);
        LogUtil.d("提交随访: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Call<ResultSubmitFollow> call = Api.getInstance().service.startFollow(body);
        call.enqueue(new Callback<ResultSubmitFollow>() {
            @Override
            public void onResponse(Call<ResultSubmitFollow> call, Response<ResultSubmitFollow> response) {
                if (response.code() == 200) {
                    // Lets subscribers elsewhere refresh the current follow-up before this screen
                    // closes.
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
