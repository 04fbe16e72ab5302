/*
 * A follow-up form fragment: it shows a header with a photo, name, project and age from Constant,
 * and lets the user record one short video that answers two random prompts. It also takes up to
 * three pictures each for a CT list and a liver-test list, each picture with a check date, plus a
 * yes/no switch. Submitting first runs a liveness face check (service authorization,
 * LivenessActivity, then a server comparison on a worker thread that reports through uiHandler).
 * On a pass, files upload one at a time through chained callbacks, CT then liver then video cover
 * then video, with ctIndex and liverIndex as shared cursors. The JSON follow-up with the file URLs
 * is posted last, and the activity closes on HTTP 200.
 */
package com.brinetra.patientsabt.improve.followUpDjm.Fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.brinetra.patientsabt.improve.base.BaseSupportFragment;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.PictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.IAttachment;
import com.brinetra.patientsabt.improve.followUpGlw.entity.LiverEntity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultSubmitFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SubmitFollow;
import com.brinetra.patientsabt.improve.followUpGlw.entity.VideoEntity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.network.FileService;
import com.brinetra.patientsabt.improve.network.RESTService;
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
import com.rey.material.widget.Switch;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.MediaType;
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
import rx.schedulers.Schedulers;

public class DjmStartFollowFragment extends BaseSupportFragment implements GalleryFinal.OnHanlderResultCallback,
        View.OnClickListener {

    private DeletableImageView addVideo;
    private ImageView playVideo;
    private RelativeLayout videoLay;

    private RoundedImageView headImage;
    private TextView docName;
    private TextView docProject;
    private TextView docAge;

    private RelativeLayout ctLay;
    private RecyclerView ctRv;
    private RelativeLayout liverLay;
    private RecyclerView livRv;

    /**
     * Cap on pictures per list; each gallery pick is offered maxSize minus what the adapter
     * already holds, and the camera is refused once that reaches zero.
     */
    public final int maxSize = 3;

    /**
     * Set on submit to the adapter's own data list (a reference, not a copy), so upload callbacks
     * write network URLs and sizes straight back into the entries the adapter shows.
     */
    private List<CtEntity> ctUrls;
    private List<LiverEntity> liverUrls;
    private TextView ctCheckTimeTitle;
    RelativeLayout ctCheckTimeLay;
    private TextView ctCheckTime;
    private TextView livCheckTimeTitle;
    private TextView livCheckTime;
    RelativeLayout liverCheckTimeLay;
    private Button submit;
    PictureAdapter ctAdapter;
    PictureAdapter liverAdapter;
    /**
     * Two prompts picked in initWidget; the same text goes to the recorder and into the submitted
     * JSON, so both sides see one question.
     */
    String question;
    Switch isHepatectomy;
    TextView switchState;
    RESTService service;
    MaterialDialog dialog;

    /**
     * Runs the liveness authorization in regiester before LivenessActivity is opened.
     */
    IFaceService faceService;
    /**
     * Request code that routes the LivenessActivity result into doProgress via onActivityResult.
     */
    private static final int PAGE_INTO_LIVENESS = 101;


    /**
     * Arguments bundle is empty; all state comes from Constant and user input.
     */
    public static DjmStartFollowFragment newInstance(){
        Bundle args = new Bundle();
        DjmStartFollowFragment fragment = new DjmStartFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration is needed for onReceiveFile to get the recorded video; it is paired with
        // the unregister in onDetach so a detached fragment gets no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.djm_start_follow_fragment;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // Created here rather than at field time, so regiester can only run after the view is
        // built.
        faceService = new FaceServiceImpl();
        // Two different prompts for the video, as the ABT and YRS forms pick them.
        List<String> questions = new ArrayList<>(Arrays.asList("1.今天星期几？", "2.请挥一挥你的右手! ", "3.你叫什么名字? ",
                "4.请摸一摸你的鼻子 ", "5.今天是几月几号? "));
        // Shuffling then taking the first two gives two distinct prompts of the five in random
        // order, e.g. prompts 4 and 2 joined by a space.
        Collections.shuffle(questions);
        question = questions.get(0) + " " + questions.get(1);

        headImage = root.findViewById(R.id.profile_image);
        docName = root.findViewById(R.id.doctor_name);
        docProject = root.findViewById(R.id.doctor_desc);
        docAge = root.findViewById(R.id.doctor_age);

        videoLay = root.findViewById(R.id.small_video_layout);
        addVideo = root.findViewById(R.id.video_btn);
        playVideo = root.findViewById(R.id.player_icon);

        ctLay = root.findViewById(R.id.djm_ct_lay);
        ctRv = root.findViewById(R.id.djm_ct_list);
        ctCheckTimeTitle = root.findViewById(R.id.djm_check);
        ctCheckTime = root.findViewById(R.id.djm_ct_date);
        ctCheckTimeLay = root.findViewById(R.id.djm_ct_check_time);
        // The fragment itself handles the two date rows and the submit button in onClick by view
        // id.
        ctCheckTimeLay.setOnClickListener(this);

        liverLay = root.findViewById(R.id.liverlay);
        livRv = root.findViewById(R.id.djm_liv_list);
        livCheckTimeTitle = root.findViewById(R.id.djm_liv_check);
        livCheckTime = root.findViewById(R.id.djm_liv_date);
        liverCheckTimeLay = root.findViewById(R.id.djm_liv_check_time);
        liverCheckTimeLay.setOnClickListener(this);

        submit = root.findViewById(R.id.submit_djm_follow);
        submit.setOnClickListener(this);

        isHepatectomy = root.findViewById(R.id.isHepatectomy);
        switchState = root.findViewById(R.id.switch_state);

        // Puts the video area into its empty state: no entity, play icon gone, add icon shown;
        // videoOpen relies on the play icon being GONE to mean no video.
        resetVideoEntity();

        // The switch updates its label here; submitFollowList reads its state.
        isHepatectomy.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(Switch view, boolean checked) {
                if (checked) {
                    switchState.setText("是");
                }else{
                    switchState.setText("否");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Header first, then the video listeners, then the two picture lists; each list wires its
        // own adapter and listeners.
        initHeaderData();
        initVideo();
        initCt();
        initLiver();
    }

    private void initHeaderData() {
        // Photo loads as a center-cropped bitmap cached on disk, with the default image shown
        // until it arrives or if loading fails.
        Glide.with(this).load(Constant.photo).asBitmap().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.doctor_default).into(headImage);

        docName.setText(Constant.name);
        docProject.setText(Constant.projectName);
        docAge.setText(Constant.age);
    }

    private void initVideo(){
        // One view serves both add/play (videoOpen) and delete (onDeleteVideo).
        addVideo.setOnClickListener(videoOpen);
        addVideo.setDeleteBtnClickListener(onDeleteVideo);
    }

    /**
     * Local path of the recorded cover image, kept beside videoEntity.coverLocalUrl.
     */
    String videoCoverPath;

    /**
     * Clears both videoEntity and videoPath so startUpload skips the video steps and videoOpen
     * opens the recorder again.
     */
    public void resetVideoEntity() {
        videoEntity = null;
        videoPath = null;
        playVideo.setVisibility(View.GONE);
        addVideo.hide();
        addVideo.getImageView().setImageResource(R.mipmap.add_item_icon);
    }

    /**
     * EventBus delivery of a finished recording; it replaces any earlier video, shows its cover,
     * makes the play icon visible and builds a new VideoEntity with local paths only, so both
     * uploads run again.
     */
    @Subscribe
    public void onReceiveFile(SmallVideoRecordActivity.MediaFile file) {
        videoPath = file.videoFile.getAbsolutePath();
        playVideo.setVisibility(View.VISIBLE);
        videoCoverPath = file.coverFile.getAbsolutePath();
        Glide.with(this).load(videoCoverPath).into(addVideo.getImageView());
        videoEntity = new VideoEntity();
        videoEntity.local = videoPath;
        videoEntity.coverLocalUrl = videoCoverPath;
        // MIME type is fixed here and later sent as the video type in submitFollowList.
        videoEntity.checkVedioType = "video/mp4";
        addVideo.show();
    }

    private void initCt() {

        // Adapter starts with null data; onHanlderSuccess creates the list on the first result,
        // and getDataCount is read before that to size the first pick.
        ctAdapter = new PictureAdapter<>(getContext(), null, Glide.with(this), ctOpenGallery,
                onDeleteCtList, onClickCheckTime);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        // Horizontal strip of thumbnails in one row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        ctRv.setLayoutManager(llm);
        ctRv.setAdapter(ctAdapter);
    }

    private void initLiver() {
        // Same setup as initCt, with the liver gallery, delete and date listeners.
        liverAdapter = new PictureAdapter<>(getContext(), null, Glide.with(this), liverOpenGallery,
                onDeleteLiverList, onClickLiverCheckTime);

        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        livRv.setLayoutManager(llm);
        livRv.setAdapter(liverAdapter);
    }

    /**
     * Codes passed to GalleryFinal and handed back in onHanlderSuccess to tell list and source
     * apart: 1 and 3 for CT gallery and camera, 2 and 4 for liver.
     */
    public final int REQUEST_CODE_CT_GALLERY = 0x01;
    public final int REQUEST_CODE_CT_GALLERY_BY_CAMERA = 0x03;
    public final int REQUEST_CODE_LIVER_GALLERY = 0x02;
    public final int REQUEST_CODE_LIVER_GALLERY_BY_CAMERA = 0x04;

    /**
     * Puts picked photos into the matching adapter list as new entities holding only path and MIME
     * type, then refreshes the list.
     */
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

        switch (reqeustCode) {
            case REQUEST_CODE_CT_GALLERY:
                if (ctAdapter.data == null) {
                    ctAdapter.data = new ArrayList<>();
                }
                List<CtEntity> photoList = new ArrayList<>();
                List<CtEntity> interList = new ArrayList<>();
                // For each picked photo, an existing entry equal to it is collected so it can be
                // replaced rather than duplicated.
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
                // Removing the matches before adding means a photo picked again moves to the end
                // as a fresh entity, and the old entry object, with anything set on it, is
                // dropped.
                ctAdapter.data.removeAll(interList);
                ctAdapter.data.addAll(photoList);
                ctAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_LIVER_GALLERY:
                if (liverAdapter.data == null) {
                    liverAdapter.data = new ArrayList<>();
                }
                List<LiverEntity> liverList = new ArrayList<>();
                List<LiverEntity> liverinterList = new ArrayList<>();
                // Same merge as the CT case, against the liver adapter's list.
                for (PhotoInfo info : resultList) {
                    LiverEntity liver = new LiverEntity();
                    liver.setPath(info.getPhotoPath());
                    liver.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));
                    liverList.add(liver);
                    for (Object e : liverAdapter.data) {
                        LiverEntity en = (LiverEntity) e;
                        if (en.equals(liver)) {
                            liverinterList.add(en);
                            break;
                        }
                    }
                }
                liverAdapter.data.removeAll(liverinterList);
                liverAdapter.data.addAll(liverList);
                liverAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_CT_GALLERY_BY_CAMERA:
                if (ctAdapter.data == null) {
                    ctAdapter.data = new ArrayList<>();
                }
                CtEntity ct = new CtEntity();
                // A camera result is one photo, so only the first entry is read and it is always
                // appended.
                ct.setPath(resultList.get(0).getPhotoPath());
                ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                ctAdapter.data.add(ct);
                ctAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_LIVER_GALLERY_BY_CAMERA:
                if (liverAdapter.data == null) {
                    liverAdapter.data = new ArrayList<>();
                }
                LiverEntity liver = new LiverEntity();
                liver.setPath(resultList.get(0).getPhotoPath());
                liver.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                liverAdapter.data.add(liver);
                liverAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {
    }

    public View.OnClickListener videoOpen = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The play icon's visibility acts as the flag for whether a video exists: GONE opens
            // the recorder with the prompts, visible plays the local file.
            if (playVideo.getVisibility() == View.GONE) {
                Intent intent = new Intent(getContext(), SmallVideoRecordActivity.class);
                intent.putExtra("QUESTION_KEY", question);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), SmallVideoPlayer.class);
                intent.putExtra("VIDEO_URL", videoPath);
                Log.d("tag", "videoPath + " + videoPath);
                // The local path is passed under both keys; no network URL exists before upload.
                intent.putExtra("VIDEO_LOCAL_URL", videoPath);
                startActivity(intent);
            }
        }
    };

    public View.OnClickListener onDeleteVideo = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Deleting the video only resets local state; nothing is sent to the server.
            resetVideoEntity();
        }
    };

    public View.OnClickListener ctOpenGallery = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sheet button 0 opens the multi-pick gallery and button 1 the camera; the results
            // come back through onHanlderSuccess with the CT request codes.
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
                                    // Gallery limit is the remaining room, e.g. one picture held
                                    // allows two more.
                                    GalleryFinalUtils.openGalleryMuti(maxSize - ctAdapter.getDataCount(), REQUEST_CODE_CT_GALLERY, DjmStartFollowFragment.this);
                                    break;
                                case 1:
                                    // Camera is offered only with room left; at three pictures it
                                    // shows the limit toast instead.
                                    if ((maxSize - ctAdapter.getDataCount()) > 0) {
                                        GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, DjmStartFollowFragment.this);
                                    } else {
                                        Toast.makeText(getContext(), "最多上传3张图片", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                            }
                        }
                    }).show();
        }
    };

    public View.OnClickListener onDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Tag is the row position; unboxing to int makes List.remove take an index rather than
            // look for an equal object.
            ctAdapter.data.remove(((Integer) view.getTag()).intValue());
            ctAdapter.notifyDataSetChanged();
        }
    };

    public  View.OnClickListener onClickCheckTime = new View.OnClickListener() {
        // Holds the entry of the last tapped date label; onGetDate writes the date into that
        // entry.
        IAttachment attachment;
        @Override
        public void onClick(View view) {
            // The adapter tags each date label with its attachment, and the clicked view is the
            // TextView that shows the date.
            attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date ctDate = DateUtil.str2Date(date,DateUtil.FORMAT_YMD_CN);
                    // Seconds since the epoch; materials later formats this value for the
                    // submission.
                    long timeStamp = ctDate.getTime() / 1000;
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    // Today's date string is parsed back to drop the time of day, so the limit is
                    // midnight 90 days ago, e.g. today D allows D minus 90 but not D minus 91.
                    Date checkDate = DateUtil.addDay(DateUtil.str2Date(curDateString,DateUtil.FORMAT_YMD_CN),-90);
                    // A date after now is refused; today parses to midnight, which is not after
                    // now, so it passes.
                    if (timeStamp > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        if (timeStamp < checkDate.getTime() / 1000) {
                            DialogUtils.showErrorDialog(getContext(), "请提交近三个月内ct报告");
                        } else {
                            ((TextView) view).setText(date);
                            // Only a date inside the range is shown and stored; a refused date
                            // leaves the label and the timestamp as they were.
                            attachment.setTimeStamp(timeStamp);
                        }
                    }
                }
            }, getFragmentManager());
        }
    };

    /**
     * Same sheet as ctOpenGallery, but its results come back with the liver request codes.
     */
    public View.OnClickListener liverOpenGallery = view -> {
        ActionSheet.createBuilder(getContext(), getFragmentManager())
                .setCancelButtonTitle("取消")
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
                                GalleryFinalUtils.openGalleryMuti(maxSize - liverAdapter.getDataCount(), REQUEST_CODE_LIVER_GALLERY, DjmStartFollowFragment.this);
                                break;
                            case 1:
                                if ((maxSize - liverAdapter.getDataCount()) > 0) {
                                    GalleryFinal.openCamera(REQUEST_CODE_LIVER_GALLERY_BY_CAMERA, DjmStartFollowFragment.this);
                                } else {
                                    Toast.makeText(getContext(), "最多上传3张图片", Toast.LENGTH_LONG).show();
                                }
                                break;
                        }
                    }
                }).show();
    };

    public View.OnClickListener onDeleteLiverList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Removes by position, as onDeleteCtList does.
            liverAdapter.data.remove(((Integer) view.getTag()).intValue());
            liverAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Same checks as onClickCheckTime, but the window is 30 days.
     */
    public View.OnClickListener onClickLiverCheckTime = new View.OnClickListener() {
        IAttachment attachment;

        @Override
        public void onClick(View view) {
            attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date liverDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    // Midnight 30 days before today is the earliest accepted liver-test date.
                    Date checkDate = DateUtil.addDay(DateUtil.str2Date(curDateString,DateUtil.FORMAT_YMD_CN),-30);
                    long timeStamp = liverDate.getTime() / 1000;
                    if (timeStamp > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        if (timeStamp < checkDate.getTime() / 1000) {
                            DialogUtils.showErrorDialog(getContext(), "请提交近一个月内的化验单");
                        } else {
                            ((TextView) view).setText(date);
                            attachment.setTimeStamp(timeStamp);
                        }
                    }
                }
            }, getFragmentManager());
        }
    };

    /**
     * Results of the face comparison thread. 0 means an I/O failure or a failed request, 2 means an
     * answer that is not JSON, and 1 carries the AgentInfo. The progress dialog is hidden before
     * any branch runs.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    AgentInfo agentInfo = (AgentInfo) msg.obj;
                    // As in the ABT and YRS forms: a passed check uploads the files, then submits.
                    if (agentInfo.data != null && agentInfo.data.verifyResult) {
                        startUpload();
                    } else {
                        showError(agentInfo.msg);
                    }
                    break;
            }
        }
    };

    /**
     * Dispatch by view id for the two date rows and the submit button.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.djm_ct_check_time:
                DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String date) {
                        // These header dates only set the labels; the dates that are submitted are
                        // the per-picture timestamps.
                        ctCheckTime.setText(date);
                        ctCheckTime.setVisibility(View.VISIBLE);
                    }
                }, getFragmentManager());
                break;
            case R.id.submit_djm_follow:
                // Snapshots the adapter lists for the upload chain; later edits to the adapters
                // still show in these lists because they are the same objects.
                ctUrls = ctAdapter.data;
                liverUrls = liverAdapter.data;
                // Submitting starts the face check; uploads begin only after it passes in
                // uiHandler.
                regiester();
                break;
            case R.id.djm_liv_check_time:
                DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                    @Override
                    public void onGetDate(String date) {
                        livCheckTime.setText(date);
                        livCheckTime.setVisibility(View.VISIBLE);
                    }
                }, getFragmentManager());
                break;
        }
    }

    /**
     * First step of the submit chain: the face service registers on an IO thread and the boolean
     * result comes back on the main thread.
     */
    public void regiester() {
        showProgressing("正在授权..");
        Observable.just(getContext())
                .map(context -> faceService.livenessRegister(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideProgressDialog();
                    // True opens LivenessActivity, whose result returns as PAGE_INTO_LIVENESS;
                    // false or an exception shows an error and stops the chain.
                    if (result) {
                        startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
                    }else{
                        showError("授权失败");
                    }
                }, error -> {
                    hideProgressDialog();
                    showError("请检查您的网络");
                });
    }

    /**
     * Only RESULT_OK is handled; a cancelled liveness check ends the chain without a message.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAGE_INTO_LIVENESS:
                    try {
                        // The activity returns a JSON string whose resultcode is a string resource
                        // id, so it is compared with R.string.verify_success and shown with
                        // getString.
                        JSONObject result = new JSONObject(data.getStringExtra("result"));
                        int resultcode = result.getInt("resultcode");
                        if (resultcode == R.string.verify_success) {
                            doProgress(result);
                        } else {
                            showError(getResources().getString(resultcode));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * Second step of the face check: a worker thread sends delta and the best image path to the
     * server, then uiHandler decides between upload and error.
     */
    public void doProgress(JSONObject result) throws JSONException, IOException {

        int resID = result.getInt("resultcode");
        if (resID == R.string.verify_success) { //verify success

            result.getJSONArray("imgs");
            String delta = result.getString("delta");
            // image_best is a path to the best frame that the worker thread passes on to the
            // server.
            String path = result.getString("image_best");
            showProgressing("正在对比是否是本人...");

            // The network call blocks, so it runs off the main thread and reports back only
            // through uiHandler messages.
            new Thread() {
                @Override
                public void run() {
                    String response = null;
                    try {
                        response = FileService.submitFollowAuth(delta,path);
                        // A null response is sent as what 0; otherwise the parsed AgentInfo goes
                        // out as what 1 for the verify check.
                        uiHandler.obtainMessage(response == null ? 0 : 1, JSON.parseObject(response, AgentInfo.class)).sendToTarget();
                    } catch (IOException e) {
                        uiHandler.sendEmptyMessage(0);
                        e.printStackTrace();
                    } catch (com.alibaba.fastjson.JSONException jsonError) {
                        Message msg = uiHandler.obtainMessage();
                        msg.what = 2;
                        msg.obj = response;
                        uiHandler.sendMessage(msg);
                        jsonError.printStackTrace();
                    }
                }
            }.start();

        } else {
            showError(getResources().getString(resID));
        }
    }

    /**
     * Per-picture CT callback: it records the URL and size on the entry at ctIndex, then uploads
     * the next picture or moves on to the liver, video or submit step.
     */
    private cn.selvalio.ufilesdk.Callback ctCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onProcess(long size) {
        }

        @Override
        public void onSuccess(JSONObject message, String url) {
            CtEntity entity = ctUrls.get(ctIndex);
            entity.setNetUrl(url);
            // Size comes from the entry's local file through FileUtil with unit argument 2,
            // truncated to int and stored as a string.
            entity.setSize("" + (int) (FileUtil.getFileOrFilesSize(entity.local, 2)));

            // Example with three pictures: after index 0 or 1 the cursor advances; after index 2
            // the chain leaves the CT list.
            if (ctIndex < ctUrls.size() - 1) {
                ctIndex++;
                ctUploadOption(ctUrls.get(ctIndex));
            } else {
                if (liverUrls != null && !liverUrls.isEmpty()) {
                    liverUploadOption(liverUrls.get(0));
                } else {
                    if (videoEntity != null) {
                        videoCoverUploadOption();
                    } else {
                        submitFollowList();
                    }
                }
            }
            LogUtil.d("影像学报告: " + JSON.toJSONString(ctUrls));
        }

        @Override
        public void onFail(JSONObject message) {
            // A failed upload hides the dialog and ends the chain; entries already uploaded keep
            // their URLs for the next try.
            hideProgressDialog();
        }
    };

    /**
     * Cursor into ctUrls shared by ctUploadOption and ctCallback; startUpload resets it to 0.
     */
    public int ctIndex;

    /**
     * Uploads one CT entry or skips it when it already has a network URL, so a retry after a
     * failure sends only what is left.
     */
    public void ctUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
        } else {
            // Skipping works by recursion: with entries 0 and 1 uploaded and 2 not, entries 0 and
            // 1 are passed over and entry 2 is uploaded.
            ctIndex++;
            if (ctIndex >= ctUrls.size()) {
                if (liverUrls != null && !liverUrls.isEmpty()) {
                    liverUploadOption(liverUrls.get(0));
                } else {
                    if (videoEntity != null) {
                        videoCoverUploadOption();
                    } else {
                        submitFollowList();
                    }
                }
            } else {
                ctUploadOption(ctUrls.get(ctIndex));
            }
        }
    }

    /**
     * Liver counterpart of ctCallback; when the last entry is done it goes to the video step, or
     * submits when there is no video.
     */
    private cn.selvalio.ufilesdk.Callback liverCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onProcess(long size) {
        }

        @Override
        public void onSuccess(JSONObject message, String url) {
            // liverIndex must point at the entry just sent; liverUploadOption only advances it
            // when it skips.
            LiverEntity entity = liverUrls.get(liverIndex);
            entity.setNetUrl(url);
            entity.setSize("" + (int) (FileUtil.getFileOrFilesSize(entity.local, 2)));
            Log.d("tag", "json = " + JSON.toJSONString(entity));
            if (liverIndex < liverUrls.size() - 1) {
                liverIndex++;
                liverUploadOption(liverUrls.get(liverIndex));
            } else {
                if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitFollowList();
                }
            }
            LogUtil.d("肝功能化验单: " + JSON.toJSONString(liverUrls));
        }

        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            showError("上传肝功能化验单失败,请检查您的网络");
        }
    };

    /**
     * Cursor into liverUrls, reset to 0 by startUpload before any liver upload.
     */
    public int liverIndex;

    /**
     * Same skip-or-upload rule as ctUploadOption, ending in the video step or the submission.
     */
    public void liverUploadOption(LiverEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), liverCallback);
        } else {
            liverIndex++;
            if (liverIndex >= liverUrls.size()) {
                if (videoEntity != null) {
                    videoCoverUploadOption();
                } else {
                    submitFollowList();
                }
            } else {
                liverUploadOption(liverUrls.get(liverIndex));
            }
        }
    }

    /**
     * Needs a non-null videoEntity; it skips the cover when its URL exists or no local cover was
     * recorded, and otherwise uploads the cover first.
     */
    public void videoCoverUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.coverUrl)) {
            videoUploadOption();
        } else {
            if (videoEntity.coverLocalUrl != null) {
                UFileOptions.putImageFile(new File(videoEntity.coverLocalUrl), FileUtil.getContentTypeByPath(videoEntity.coverLocalUrl), coverCallback);
            } else {
                videoUploadOption();
            }
        }
    }

    /**
     * After the cover upload it records the cover URL and goes straight to the video upload.
     */
    private cn.selvalio.ufilesdk.Callback coverCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onProcess(long size) {
        }

        @Override
        public void onSuccess(JSONObject message, String url) {
            videoEntity.coverUrl = url;
            // Calls putFile directly rather than videoUploadOption, so the video is sent even if
            // checkVedio is set.
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
        }

        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }
    };

    /**
     * A video already uploaded (checkVedio set) goes straight to submission.
     */
    public void videoUploadOption() {
        if (!TextUtils.isEmpty(videoEntity.checkVedio)) {
            submitFollowList();
        } else {
            UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
        }
    }

    /**
     * Last upload step: stores the video URL and size, then submits.
     */
    private cn.selvalio.ufilesdk.Callback videoCallback = new cn.selvalio.ufilesdk.Callback() {
        @Override
        public void onProcess(long size) {
        }

        @Override
        public void onSuccess(JSONObject message, String url) {
            // Checks on checkVedio elsewhere read this URL to skip a second upload.
            videoEntity.checkVedio = url;
            videoEntity.checkVedioSize = "" + (int) (FileUtil.getFileOrFilesSize(videoEntity.local, 2));
            submitFollowList();
            LogUtil.d("视频: " + JSON.toJSONString(videoEntity));
        }

        @Override
        public void onFail(JSONObject message) {
            hideProgressDialog();
            showError("上传视频附件失败,请检查您的网络");
        }
    };

    /**
     * Third step, after a passed face check: it starts the upload chain at the first non-empty
     * stage, CT, liver, video or submit, with a progress dialog in each case.
     */
    public void startUpload() {
        // restart from the first photos, already uploaded ones are skipped
        ctIndex = 0;
        liverIndex = 0;
        if (ctUrls != null && !ctUrls.isEmpty()) {
            showProgressing("正在上传...");
            ctUploadOption(ctUrls.get(0));
        } else {
            if (liverUrls != null && !liverUrls.isEmpty()) {
                showProgressing("正在上传...");
                liverUploadOption(liverUrls.get(0));
            } else {
                if (videoEntity != null) {
                    showProgressing("正在上传...");
                    videoCoverUploadOption();
                } else {
                    showProgressing("正在上传...");
                    submitFollowList();
                }
            }
        }

    }

    public int afpIndex;
    /**
     * Local path of the recorded video, used for playback; reset to null with videoEntity.
     */
    String videoPath;
    /**
     * Null when no video is recorded; the upload chain and submitFollowList check it to skip the
     * video parts.
     */
    private VideoEntity videoEntity;

    /**
     * Posts the follow-up with the uploaded files' URLs, as the ABT and YRS forms do.
     */
    public void submitFollowList() {
        // Body fields: type 1, empty reason, the two prompts, ids from Constant, the switch state,
        // the video bean and the two picture lists.
        com.alibaba.fastjson.JSONObject submit = new com.alibaba.fastjson.JSONObject();
        submit.put("type", 1);
        submit.put("reason", "");
        submit.put("question", question);
        submit.put("diseaseId", Constant.diseaseId);
        submit.put("projectId", Constant.projectId);
        // The switch is sent as the string "1" or "0", not as a boolean.
        submit.put("isHepatectomy", isHepatectomy.isChecked() ? "1" : "0");
        SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
        // With no video the checkVedio bean is still sent, empty, and coverUrl is left out.
        if (videoEntity != null) {
            video.setType(videoEntity.checkVedioType);
            video.setSize(videoEntity.checkVedioSize);
            video.setUrl(videoEntity.checkVedio);
            submit.put("coverUrl", videoEntity.coverUrl);
        }
        submit.put("checkVedio", video);
        // The same helper builds both lists; only the name label differs.
        submit.put("ctMaterialsList", materials(ctUrls, "CT报告单"));
        submit.put("medicalMaterialsList", materials(liverUrls, "肝功能化验单"));
        String json = JSON.toJSONString(submit);
        LogUtil.d("提交随访: " + json);
        Call<ResultSubmitFollow> call = Api.getInstance().service.startFollow(
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json));
        call.enqueue(new Callback<ResultSubmitFollow>() {
            @Override
            public void onResponse(Call<ResultSubmitFollow> call, Response<ResultSubmitFollow> response) {
                hideProgressDialog();
                // Only status 200 counts as success; any other status, including other 2xx codes,
                // shows the failure toast and keeps the screen open.
                if (response.code() == 200) {
                    // The event is posted before the activity closes, so listeners can refresh the
                    // current follow-up.
                    EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
                    Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResultSubmitFollow> call, Throwable t) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * One list of the submission: each uploaded picture with its check date.
     */
    private List<SubmitFollow.MedicalMaterialsListBean> materials(List<? extends IAttachment> pictures, String name) {
        // Builds one bean per picture with URL, formatted check date, MIME type and the list's
        // label.
        List<SubmitFollow.MedicalMaterialsListBean> list = new ArrayList<>();
        // A null list gives an empty list, so a form with no pictures of one kind still sends an
        // empty array.
        for (IAttachment picture : pictures == null ? new ArrayList<IAttachment>() : pictures) {
            SubmitFollow.MedicalMaterialsListBean image = new SubmitFollow.MedicalMaterialsListBean();
            image.setUrl(picture.getNetUrl());
            // A timestamp of 0 means no date was picked and is sent as an empty string; otherwise
            // the seconds value is formatted by TimeUtil.
            image.setTime(picture.getTimeStamp() == 0 ? "" : TimeUtil.getFormatEssenceTime(picture.getTimeStamp()));
            image.setType(picture.getMimeType());
            image.setName(name);
            list.add(image);
        }
        return list;
    }
}
