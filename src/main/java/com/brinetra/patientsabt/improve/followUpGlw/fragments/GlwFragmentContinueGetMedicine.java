/*
 * Fragment screen that collects a reason, two horizontal photo lists (handbook pages and medical
 * materials) with a check date per photo, and submits them as one JSON request. Photos arrive from
 * the GalleryFinal picker or camera in onHanlderSuccess, which fills the adapters' data lists;
 * onClick validates and then reads those same list objects into handbookList and medList for the
 * upload. Uploading is a chain driven by ctIndex and medIndex: ctUploadOption and ctCallback walk
 * the handbook list, then medUploadOption and medCallback walk the medical list, and submitInfo
 * posts the uploaded URLs. A separate liveness path registers the face service, opens
 * LivenessActivity and sends its result to FileService on a worker thread, reporting back through
 * uiHandler.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.pedant.SweetAlert.SweetAlertDialog;
import cn.selvalio.ufilesdk.Callback;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.database.beans.AgentInfo;
import com.brinetra.patientsabt.improve.base.BaseFragment;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.HnadbookPictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.MedicineAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.CtEntity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.IAttachment;
import com.brinetra.patientsabt.improve.followUpGlw.entity.LiverEntity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.ResultSubmitContinueMedicine;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SubmitContinueMedicine;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.network.FileService;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.FileUtil;
import com.brinetra.patientsabt.utils.GalleryFinalUtils;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.MessageUtils;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.github.fenlaza.util.DateUtil;
import com.megvii.liveness.LivenessActivity;
import com.rey.material.widget.Button;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GlwFragmentContinueGetMedicine extends BaseFragment implements GalleryFinal.OnHanlderResultCallback, View.OnClickListener {
    @BindView(R.id.continue_reason_input)
    EditText inputReason;
    @BindView(R.id.continue_list)
    RecyclerView handbook;
    @BindView(R.id.continue_check_time)
    RelativeLayout checkTimeLayout;
    @BindView(R.id.continue_check)
    TextView checkTime;
    @BindView(R.id.continue_med_list)
    RecyclerView medDetails;
    @BindView(R.id.submit_continue)
    Button submit;

    private SubmitContinueMedicine continueMedicine;
    private List<CtEntity> handbookList;
    private List<LiverEntity> medList;

    private MedicineAdapter medAdapter;
    private HnadbookPictureAdapter handbookAdapter;
    IFaceService faceService;
    MaterialDialog dialog;

    //最大张数
    public final int maxSize = 9;
    /**
     * The four request codes tell onHanlderSuccess which list a result belongs to and whether it
     * came from the album (several photos) or the camera (one photo).
     */
    public final int REQUEST_CODE_HANDBOOK_GALLERY = 1;//从相册中选取图片请求码
    public final int REQUEST_CODE_HANDBOOK_GALLERY_BY_CAMERA = 2;//从手机拍照图片请求码

    public final int REQUEST_CODE_MED_GALLERY = 3;//从相册中选取图片请求码
    public final int REQUEST_CODE_MED_GALLERY_BY_CAMERA = 4;

    public static GlwFragmentContinueGetMedicine newInstance() {
        return new GlwFragmentContinueGetMedicine();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_continue_get_medicine;
    }

    /**
     * Layout managers are set before the adapters are attached; the submit button is the only view
     * wired to this fragment's own onClick.
     */
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        faceService = new FaceServiceImpl();
        initLinearLayoutManager();
        initMedLinearLayoutManager();
        initHandbook();
        initMed();
        submit.setOnClickListener(this);
    }

    public void initLinearLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager liverllm = new LinearLayoutManager(getContext());
        liverllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        handbook.setLayoutManager(llm);
    }

    public void initMedLinearLayoutManager() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager liverllm = new LinearLayoutManager(getContext());
        liverllm.setOrientation(LinearLayoutManager.HORIZONTAL);
        medDetails.setLayoutManager(llm);
    }

    /**
     * The adapter starts with null data; onHanlderSuccess creates the list on the first photo, so
     * code reading handbookAdapter.data must allow null.
     */
    private void initHandbook() {
        handbookAdapter = new HnadbookPictureAdapter(getContext(), null, Glide.with(this), handbookOpenGallery, onDeleteCtList, onClickCheckTime);
        handbook.setAdapter(handbookAdapter);
    }

    private void initMed() {
        medAdapter = new MedicineAdapter(getContext(), null, Glide.with(this), medOpenGallery, onDeleteMedList, onmedClickCheckTime);
        medDetails.setAdapter(medAdapter);
    }

    /**
     * The clicked date view carries its attachment as its tag; a picked date is written to both
     * the view and the attachment only when it passes both range checks.
     */
    public View.OnClickListener onClickCheckTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    long timeStamp = ctDate.getTime() / 1000;
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    // The lower bound is today's date at the format's precision shifted by -90
                    // through DateUtil.addDay, and the picked date is parsed the same way, so a
                    // date exactly 90 days back equals the bound and is accepted while one 91 days
                    // back is rejected.
                    Date checkDate = DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
                    if (timeStamp > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        // Both values are in seconds (milliseconds divided by 1000), matching the
                        // seconds stored by setTimeStamp; onClick later treats a stored 0 as "no
                        // date chosen".
                        if (timeStamp < checkDate.getTime() / 1000) {
                            DialogUtils.showErrorDialog(getContext(),
                                    "请提交近三个月内材料");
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
     * Same date rules as onClickCheckTime, applied to medical-material attachments.
     */
    public View.OnClickListener onmedClickCheckTime = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            final IAttachment attachment = (IAttachment) view.getTag();
            DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
                @Override
                public void onGetDate(String date) {
                    Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
                    long timeStamp = ctDate.getTime() / 1000;
                    String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
                    Date checkDate = DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
                    if (timeStamp > System.currentTimeMillis() / 1000) {
                        DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
                    } else {
                        if (timeStamp < checkDate.getTime() / 1000) {
                            DialogUtils.showErrorDialog(getContext(),
                                    "请提交近三个月内材料");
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
     * The tag is the item's position; intValue() makes List.remove(int) remove by index rather
     * than remove(Object) searching for an Integer.
     */
    public View.OnClickListener onDeleteCtList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            handbookAdapter.data.remove(((Integer) view.getTag()).intValue());
            handbookAdapter.notifyDataSetChanged();
        }
    };
    public View.OnClickListener onDeleteMedList = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            medAdapter.data.remove(((Integer) view.getTag()).intValue());
            medAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Opens a two-choice sheet: index 0 is the album, index 1 the camera; dismissing does nothing.
     */
    public View.OnClickListener medOpenGallery = new View.OnClickListener() {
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
                                    // The album limit is what is left of maxSize (9): with 3
                                    // medical photos already present the picker allows 6 more.
                                    GalleryFinalUtils.openGalleryMuti(maxSize - medAdapter.getDataCount(), REQUEST_CODE_MED_GALLERY, GlwFragmentContinueGetMedicine.this);
                                    break;
                                case 1:
                                    GalleryFinal.openCamera(REQUEST_CODE_MED_GALLERY_BY_CAMERA, GlwFragmentContinueGetMedicine.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    };


    /**
     * Handbook counterpart of medOpenGallery, with its own request codes and remaining count taken
     * from handbookAdapter.
     */
    public View.OnClickListener handbookOpenGallery = new View.OnClickListener() {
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
                                    GalleryFinalUtils.openGalleryMuti(maxSize - handbookAdapter.getDataCount(), REQUEST_CODE_HANDBOOK_GALLERY, GlwFragmentContinueGetMedicine.this);
                                    break;
                                case 1:
                                    GalleryFinal.openCamera(REQUEST_CODE_HANDBOOK_GALLERY_BY_CAMERA, GlwFragmentContinueGetMedicine.this);
                                    break;
                                default:
                                    break;
                            }
                        }
                    }).show();
        }
    };

    /**
     * Album results replace entries that equals() matches and append the rest; camera results
     * append the first photo only, so resultList must hold at least one item for the camera cases.
     */
    @Override
    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
        switch (reqeustCode) {
            case REQUEST_CODE_HANDBOOK_GALLERY:
                if (handbookAdapter.data == null) {
                    handbookAdapter.data = new ArrayList<>();
                }

                List<CtEntity> photoList = new ArrayList<>();
                List<CtEntity> interList = new ArrayList<>();
                // Each new entity gets only a path and a MIME type from the file path; its time
                // stamp and net URL stay unset until the user picks a date and the upload runs.
                for (PhotoInfo info : resultList) {
                    CtEntity ct = new CtEntity();
                    ct.setPath(info.getPhotoPath());
                    ct.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));
                    photoList.add(ct);
                    for (Object e : handbookAdapter.data) {
                        CtEntity en = (CtEntity) e;
                        if (en.equals(ct)) {
                            interList.add(en);
                            break;
                        }
                    }
                }
                // Removing matched old entries before adding the new ones keeps a re-picked photo
                // from appearing twice; the replacement is the fresh entity, so a date set on the
                // old entry is not carried over.
                handbookAdapter.data.removeAll(interList);
                handbookAdapter.data.addAll(photoList);
                handbookAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_HANDBOOK_GALLERY_BY_CAMERA:

                if (handbookAdapter.data == null) {
                    handbookAdapter.data = new ArrayList<>();
                }
                // The camera path skips the duplicate check and always appends.
                CtEntity ct = new CtEntity();
                ct.setPath(resultList.get(0).getPhotoPath());
                ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                handbookAdapter.data.add(ct);
                handbookAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_MED_GALLERY:

                if (medAdapter.data == null) {
                    medAdapter.data = new ArrayList<>();
                }

                List<LiverEntity> mphotoList = new ArrayList<>();
                List<LiverEntity> minterList = new ArrayList<>();
                for (PhotoInfo info : resultList) {
                    LiverEntity mct = new LiverEntity();
                    mct.setPath(info.getPhotoPath());
                    mct.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));
                    mphotoList.add(mct);
                    for (Object e : medAdapter.data) {
                        LiverEntity en = (LiverEntity) e;
                        if (en.equals(mct)) {
                            minterList.add(en);
                            break;
                        }
                    }
                }
                medAdapter.data.removeAll(minterList);
                medAdapter.data.addAll(mphotoList);
                medAdapter.notifyDataSetChanged();
                break;
            case REQUEST_CODE_MED_GALLERY_BY_CAMERA:

                if (medAdapter.data == null) {
                    medAdapter.data = new ArrayList<>();
                }
                LiverEntity mct = new LiverEntity();
                mct.setPath(resultList.get(0).getPhotoPath());
                mct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
                medAdapter.data.add(mct);
                medAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onHanlderFailure(int requestCode, String errorMsg) {

    }

    /**
     * Validation order: a non-empty reason, then at least one handbook photo, then a non-zero date
     * on every handbook photo, then a non-zero date on every medical photo; medical photos
     * themselves are optional. The first failing check shows its error and stops.
     */
    @Override
    public void onClick(View v) {
        handbookList = handbookAdapter.data;
        medList = medAdapter.data;
        String reason = inputReason.getText().toString();
        if ((reason != null) && !reason.isEmpty()) {
            if (handbookList != null && !handbookList.isEmpty()) {
                if (handbookList != null && !handbookList.isEmpty()) {
                    for (CtEntity en : handbookList) {
                        if (en.getTimeStamp() == 0) {
                            DialogUtils.showErrorDialog(getContext(), "请上传领药信息手册检查时间");
                            return;
                        }
                    }
                }
                // An empty or null medical list passes this step, so submission can go ahead with
                // handbook photos alone.
                if (medList != null && !medList.isEmpty()) {
                    for (LiverEntity en : medList) {
                        if (en.getTimeStamp() == 0) {
                            DialogUtils.showErrorDialog(getContext(), "请上传医学材料检查时间");
                            return;
                        }
                    }
                }
                // handbookList and medList now point at the adapters' own lists, which the upload
                // callbacks index into and update in place.
                startUpload();
            } else {
                DialogUtils.showErrorDialog(getContext(), "请上传领药信息手册");
            }
        } else {
            DialogUtils.showErrorDialog(getContext(), "请填写继续领药原因");
        }
    }

    public void startLiveness() {
        regiester();
    }

    /**
     * livenessRegister runs on the io scheduler; the result is handled on the main thread, where
     * success opens LivenessActivity for PAGE_INTO_LIVENESS and either outcome first hides the
     * progress dialog.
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
                        (result) -> {
                            hideProgressDialog();
                            if (result) {
                                startActivityForResult(new Intent(getContext(), LivenessActivity.class),
                                        PAGE_INTO_LIVENESS);
                            } else {
                                showError("授权失败");
                            }
                        },
                        (throwable) -> {
                            hideProgressDialog();
                            showError(MessageUtils.CONN_ERROR);
                        }
                );
    }

    /**
     * Request code matched in onActivityResult to recognise the return from LivenessActivity.
     */
    private static final int PAGE_INTO_LIVENESS = 101;

    /**
     * Only an OK result for PAGE_INTO_LIVENESS is handled; its "result" extra is parsed as JSON,
     * and a parse or I/O error is printed and otherwise ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PAGE_INTO_LIVENESS:
                    try {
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
    }

    /**
     * The "resultcode" value is compared with a string resource id: a match starts the face
     * comparison, and any other value is itself used as a resource id for the error text.
     */
    public void doProgress(JSONObject result) throws JSONException, IOException {
        int resID = result.getInt("resultcode");
        if (resID == R.string.verify_success) {
            result.getJSONArray("imgs");
            final String delta = result.getString("delta");
            final String path = result.getString("image_best");
            showProgressing("正在对比是否是本人...");
            // submitFollowAuth runs off the main thread. Its result and failures are posted to
            // uiHandler, which updates the UI on the main thread.
            new Thread() {
                @Override
                public void run() {
                    String response = null;
                    try {

                        response = FileService.submitFollowAuth(delta, path);
                        // Message 1 carries the response parsed by fastjson into AgentInfo; a null
                        // response becomes message 0 instead.
                        uiHandler.obtainMessage(response == null ? 0 : 1, JSON.parseObject(response, AgentInfo.class)).sendToTarget();

                    } catch (IOException e) {
                        // Message 0 means an I/O failure or a failed request and shows a scan-failed toast.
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
     * Entry point of the upload chain, called from onClick only after handbookList is known to be
     * non-empty, so from there the first branch is the one taken.
     */
    public void startUpload() {


        // Upload order is every handbook photo, then every medical photo, then submitInfo.
        // restart from the first photos, already uploaded ones are skipped
        ctIndex = 0;
        medIndex = 0;
        if (handbookList != null && !handbookList.isEmpty()) {
            showProgressing("正在上传信息手册...");
            ctUploadOption(handbookList.get(0));
        } else {
            if (medList != null && !medList.isEmpty()) {
                showProgressing("正在上传医学材料...");
                medUploadOption(medList.get(0));
            }
            showProgressing("正在上传...");
            submitInfo();
        }
    }

    /**
     * An entity that already has a net URL is skipped without uploading: for three handbook photos
     * where the first two already have URLs, ctIndex moves 0 to 1 to 2 and only the third is sent.
     * After the last handbook item, the chain continues with the first medical item or, if there
     * is none, with submitInfo.
     */
    public void ctUploadOption(CtEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            File file = new File(entity.getPath());
            UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
        } else {
            ctIndex ++;
            if (ctIndex >= handbookList.size()){
                if (medList != null && !medList.isEmpty()){
                    medUploadOption(medList.get(0));
                }else {
                    submitInfo();

                }
            }else {
                ctUploadOption(handbookList.get(ctIndex));
            }
        }
    }

    /**
     * Runs on the thread that created the fragment, so the worker thread in doProgress can update
     * the UI through it; every message first hides the progress dialog.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressDialog();
            //更新UI
            switch (msg.what) {
                case 0:
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    AgentInfo receiver = (AgentInfo) msg.obj;
                    break;
                case 2:
                    // an answer that is not JSON
                    Toast.makeText(getContext(), "扫描失败", Toast.LENGTH_SHORT).show();

                    break;
            }

        }
    };

    /**
     * Position in handbookList of the item currently being uploaded; ctCallback reads it to know
     * which entity the finished upload belongs to.
     */
    public int ctIndex;

    /**
     * Medical counterpart of ctUploadOption: items with a net URL are skipped, and past the last
     * item the chain ends in submitInfo.
     */
    public void medUploadOption(LiverEntity entity) {
        if (TextUtils.isEmpty(entity.getNetUrl())) {
            File file = new File(entity.getPath());
            UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(entity.getPath()), medCallback);
        } else {
            medIndex ++;
            if (medIndex >= medList.size()){

                submitInfo();

            }else {
                medUploadOption(medList.get(medIndex));
            }
        }

    }


    /**
     * Position in medList of the item currently being uploaded, read by medCallback.
     */
    public int medIndex;
    /**
     * Each success stores the remote path and a size from FileUtil on the current entity, then
     * moves on; the chain relies on only one upload being in flight so that ctIndex still names
     * the item this callback finished.
     */
    private Callback ctCallback = new Callback() {
        @Override
        public void onSuccess(JSONObject result, String filePath) {
            CtEntity entity = handbookList.get(ctIndex);
            entity.setNetUrl(filePath);
            entity.setSize((int) FileUtil.getFileOrFilesSize(entity.local, 2) + "");
            // With 3 items, success at index 0 or 1 uploads the next one, and success at index 2
            // moves on to the medical list or to submitInfo.
            if (ctIndex < handbookList.size() -1 ){
                ctIndex ++;
                ctUploadOption(handbookList.get(ctIndex));
            }else if (medList != null && !medList.isEmpty()){
                medUploadOption(medList.get(0));
            }else {
                submitInfo();
            }
            LogUtil.d("领药信息手册: " + JSON.toJSONString(handbookList));
        }

        @Override
        public void onProcess(long current) {

        }

        // On failure only the progress dialog is hidden; no index is advanced and nothing further
        // is uploaded or submitted.
        @Override
        public void onFail(JSONObject error) {
            hideProgressDialog();
        }
    };


    /**
     * Same stepping as ctCallback over medList, ending in submitInfo after the last item.
     */
    private Callback medCallback = new Callback() {
        @Override
        public void onSuccess(JSONObject result, String filePath) {

            LiverEntity entity = medList.get(medIndex);
            entity.setNetUrl(filePath);
            entity.setSize((int) FileUtil.getFileOrFilesSize(entity.local, 2) + "");
            if (medIndex < medList.size() -1 ){
                medIndex ++;

                medUploadOption(medList.get(medIndex));
            }else {
                submitInfo();
            }
            hideProgressDialog();
            LogUtil.d("医学材料: " + JSON.toJSONString(medList));
        }

        @Override
        public void onProcess(long current) {

        }

        @Override
        public void onFail(JSONObject error) {
            hideProgressDialog();
        }
    };

    /**
     * Builds the request from the current reason text and both lists, reading each entity's net
     * URL as set by the upload callbacks; a list that is null or empty is left out of the payload.
     */
    private void submitInfo() {

        String reason = inputReason.getText().toString();
        continueMedicine = new SubmitContinueMedicine();

        continueMedicine.setReason(reason);

        // Handbook entries take their time, type and size from the entity's fields, and medical
        // entries take theirs from getTimeStamp, getMimeType and LiverFunctionTestSheetSize.
        if (handbookList != null && !handbookList.isEmpty()){
            List<SubmitContinueMedicine.MessageMaterialsList> handbookData = new ArrayList<>();
            SubmitContinueMedicine.MessageMaterialsList handbook;
            int size = handbookList.size();
            for (int i = 0 ; i < size ; i++){
                 handbook = continueMedicine.new MessageMaterialsList();
                 handbook.setUrl(handbookList.get(i).getNetUrl());
                 handbook.setTime(handbookList.get(i).time + "");
                 handbook.setType(handbookList.get(i).type);
                 handbook.setSize(handbookList.get(i).size);
                 handbook.setName("领药信息手册");
                 handbookData.add(i,handbook);
            }

            continueMedicine.setMessageManualList(handbookData);
        }

        if (medList != null && !medList.isEmpty()){

            List<SubmitContinueMedicine.MedicalMaterialsList> medicineList = new ArrayList<>();
            SubmitContinueMedicine.MedicalMaterialsList medicine;
            int size = medList.size();
            for (int i = 0 ; i < size ; i++){
                medicine = continueMedicine.new MedicalMaterialsList();
                medicine.setUrl(medList.get(i).getNetUrl());
                medicine.setTime(medList.get(i).getTimeStamp() + "");
                medicine.setType(medList.get(i).getMimeType());
                medicine.setSize(medList.get(i).LiverFunctionTestSheetSize);
                medicine.setName("医学材料");
                medicineList.add(i,medicine);
            }

            continueMedicine.setMedicalMaterialsList(medicineList);
        }
        // fastjson serialises the payload, which is sent as a UTF-8 JSON body through the shared
        // Api service.
        String json = JSON.toJSONString(continueMedicine);
        LogUtil.d("提交继续领药: " + json);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                json);
        Call<ResultSubmitContinueMedicine> call = Api.getInstance().service.continueGetMedicine(body);
        call.enqueue(new retrofit2.Callback<ResultSubmitContinueMedicine>() {
            @Override
            public void onResponse(Call<ResultSubmitContinueMedicine> call, retrofit2.Response<ResultSubmitContinueMedicine> response) {
                hideProgressDialog();
                // Only HTTP 200 counts as success, and confirming its dialog closes the hosting
                // activity; any other status shows an error with the code.
                if (response.code() == 200) {
                    SweetAlertDialog dialog = DialogUtils.showDoneDialog(getContext(), "提交成功");
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            getActivity().finish();
                        }
                    });
                } else {
                    showError("提交失败 status:" + response.code());
                }
            }

            // A network failure only hides the progress dialog.
            @Override
            public void onFailure(Call<ResultSubmitContinueMedicine> call, Throwable t) {
                hideProgressDialog();
            }
        });
    }
}
