/*
 * Shows one follow-up record in read-only form. It reads a GlwFollowHistory from the launching
 * intent and fills the patient header from static Constant fields. It then fetches the full record
 * by id through Retrofit while a loading dialog is shown. On an HTTP 200 reply, initData fills the
 * dates, the medicine and CT picture cards, the video card, the face-confirmation flag, a
 * title/value list parsed from bigJson, and the doctor's comment. Views must be bound by setView
 * before anything writes to them. The title's right button opens the prescription history, picture
 * taps open a pager and a video tap opens a player.
 */
package com.brinetra.patientsabt.improve.followUpYrs.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.brinetra.patientsabt.improve.followUpGlw.activities.HistoryPrescriptionActivity;
import com.brinetra.patientsabt.improve.followUpGlw.activities.SmallVideoPlayer;
import com.brinetra.patientsabt.improve.followUpGlw.activities.ViewPagerActivity;
import com.brinetra.patientsabt.improve.followUpGlw.adapters.TablePictureAdapter;
import com.brinetra.patientsabt.improve.followUpGlw.entity.DoseValueBean;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistory;
import com.brinetra.patientsabt.improve.followUpGlw.entity.GlwFollowHistoryDetails;
import com.brinetra.patientsabt.improve.followUpYrs.bean.YrsMedicine;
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
 * Every view field is declared at the bottom of the class and stays null until setView binds it
 * from the layout.
 */
public class YrsFollowHistoryDetailsActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getContentViewId() {
        // This layout must contain every id that setView looks up, or the matching field stays
        // null.
        return R.layout.activity_follow_list_kidney_details_yrs;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        initViews();
    }
    /**
     * The order matters: views are bound first, then the intent extra is read, and only then does
     * the network request start, because its callback writes into those views.
     */
    public void initViews() {
        Logger.d(this.getClass().getName());
        setView();
        titleRight.setRightText("查看处方笺");
        // The launching intent must carry a GlwFollowHistory under "details". Its id drives both
        // the detail request and the prescription button.
        history = (GlwFollowHistory) getIntent().getSerializableExtra("details");
        id = history.id;
        // The header comes from static Constant values rather than the fetched record, so it shows
        // whichever patient was last stored there.
        patientName.setText(Constant.name);
        // The project name, disease name and a fixed suffix are joined with no separator; for
        // example, "A" and "B" give "AB援助项目".
        patientProjectName.setText(Constant.projectName + Constant.diseaseName + "援助项目");
        patientPhone.setText(Constant.telephone);
        location.setText(Constant.address);
        // The activity is the right button's only click target, so onClick below always means
        // "open the prescription history".
        titleRight.setOnClickRightListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        medical_list.setLayoutManager(llm);
        getFollowHistory();
    }
    /**
     * Binds every view field by id; no setter in this class is safe to call before this runs.
     */
    public void setView(){
        head = findViewById(R.id.my_photo_iv);
        patientName = findViewById(R.id.patien_name_tv);
        patientNumber = findViewById(R.id.patien_number_tv);
        patientProjectName = findViewById(R.id.patien_project_tv);
        patientAge = findViewById(R.id.age);
        patientPhone = findViewById(R.id.patien_phone_tv);
        location = findViewById(R.id.patien_location_tv);
        ctCheckTime = findViewById(R.id.liver_imaging_check_time);
        liverCheckTime = findViewById(R.id.liver_tests_time);
        suggest = findViewById(R.id.liver_suggest_time);
        comment = findViewById(R.id.doctor_comment_title);
        medical_state = findViewById(R.id.medical_state);
        medical_state_icon = findViewById(R.id.medical_state_icon);
        medical_list = findViewById(R.id.medical_list);
        // Horizontal managers make the picture strips scroll sideways, one thumbnail after
        // another.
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
        question =findViewById(R.id.question);
        time = findViewById(R.id.time);
        videoView = findViewById(R.id.video_btn);
        ctBg = findViewById(R.id.ct_bg);
        medical_bg = findViewById(R.id.medical_bg);
        videoBg = findViewById(R.id.video_bg);
        look_follow_rv = findViewById(R.id.look_follow_rv);
        titleRight = findViewById(R.id.title_right);
        faceLay = findViewById(R.id.face_lay);
        faceText = findViewById(R.id.face_text);
    }
    /**
     * Maps each DoseValueBean id to its dose string; only converDoseValue fills it, inside the
     * reply to initDoseMap.
     */
    private Map<String,String> doseMap = new HashMap<>();
    //从服务器获取剂量对照表
    private void initDoseMap(){
        // The dose table is requested for the disease currently stored in Constant.diseaseId.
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
     * Entries are copied in list order, so a repeated id keeps the dose of its last occurrence.
     */
    private void converDoseValue(List<DoseValueBean> list){
        for(DoseValueBean bean :list){
            doseMap.put(bean.id,bean.dose);
        }
    }

    /**
     * The loading dialog is shown before the call is enqueued and dismissed in both callbacks, so
     * it closes on success, on HTTP error and on network failure alike.
     */
    private void getFollowHistory() {
        final SweetAlertDialog dialog;
        dialog = DialogUtils.showDialog(this,"加载中...");
        Call<GlwFollowHistoryDetails> call = Api.getInstance().service.getGlwFollowHistory(id);
        call.enqueue(new Callback<GlwFollowHistoryDetails>() {
            @Override
            public void onResponse(Call<GlwFollowHistoryDetails> call, retrofit2.Response<GlwFollowHistoryDetails> response) {
                // Only status 200 counts as success; any other code, even another 2xx, shows the
                // error dialog and leaves the page showing just the header.
                if (response.code() == 200) {
                    // The result is also kept in a field because videoClick reads it later, when
                    // the user taps.
                    historyDetails = response.body();
                    initData(historyDetails);
                }else{
                    DialogUtils.showErrorDialog(YrsFollowHistoryDetailsActivity.this, "查看随访详情失败请重试");
                }
                dialog.dismiss();
            }
            @Override
            public void onFailure(Call<GlwFollowHistoryDetails> call, Throwable t) {
                // On a network failure only the dialog closes; no message is shown and
                // historyDetails stays null.
                dialog.dismiss();
            }
        });
    }

    /**
     * Fills the detail views in a fixed order, and isConfirmProject must come last (see below).
     */
    public void initData(GlwFollowHistoryDetails data){
        ctCheckTime.setText(TimeUtil.utcTodate(data.beginTime));
        // totalTime is shown as a count of months; for example, 6 becomes "6个月".
        liverCheckTime.setText(data.totalTime+"个月");
        suggest.setText(TimeUtil.utcTodate(data.treat_starttime));
        Glide.with(this).load(Constant.photo).placeholder(R.mipmap.photo).into(head);
        medicineStateView(data);
        CTStateView(data);
        videoStateView(data);
        // Runs after the CT and video setters so that its hiding of those cards wins over the
        // VISIBLE state videoStateView may have set.
        isConfirmProject(data);
    }
    TablePictureAdapter ctAdapter;
    //CT
    public void CTStateView(GlwFollowHistoryDetails historyDetails){
        // The CT card is hidden when the list is null or empty; otherwise it gets a verdict and an
        // adapter.
        if(historyDetails.ctMaterialsList !=null && !historyDetails.ctMaterialsList.isEmpty()){
            List<GlwFollowHistoryDetails.MedicalMaterialsListBean> list = historyDetails.ctMaterialsList;
            // Any non-null hasreport other than "2" passes, so "1" shows 合格 while null or "2"
            // shows 不合格.
            if(historyDetails.hasreport !=null && !historyDetails.hasreport.equals("2")){
                ct_state.setText("合格");
                ct_state.setTextColor(getResources().getColor(R.color.state_okay));
                ct_state_icon.setImageResource(R.mipmap.state_okay_image);
                ctBg.setBackgroundResource(R.drawable.rect_okay_bg);
            }else{
                ct_state.setText("不合格");
                ct_state_icon.setImageResource(R.mipmap.state_faild_image);
                ct_state.setTextColor(getResources().getColor(R.color.state_faild));
                ctBg.setBackgroundResource(R.drawable.rect_faild_bg);
            }
            // Both picture adapters share photoClick, so a tap on either strip opens the same
            // pager.
            ctAdapter = new TablePictureAdapter(this,list,Glide.with(this),photoClick);
            rv_ct_list.setAdapter(ctAdapter);
        }else{
            ctBg.setVisibility(View.GONE);
        }
    }
    TablePictureAdapter medicineAdapter;
    //用药图片
    public void medicineStateView(GlwFollowHistoryDetails historyDetails){
        if(historyDetails.medicalMaterialsList !=null && !historyDetails.medicalMaterialsList.isEmpty()){
            List<GlwFollowHistoryDetails.MedicalMaterialsListBean> list = historyDetails.medicalMaterialsList;
            if(historyDetails.hasreport !=null && !historyDetails.hasreport.equals("2")){
                medical_state.setText("合格");
                medical_state.setTextColor(getResources().getColor(R.color.state_okay));
                medical_state_icon.setImageResource(R.mipmap.state_okay_image);
                medical_bg.setBackgroundResource(R.drawable.rect_okay_bg);
            }else{
                medical_state.setText("不合格");
                medical_state_icon.setImageResource(R.mipmap.state_faild_image);
                medical_state.setTextColor(getResources().getColor(R.color.state_faild));
                medical_bg.setBackgroundResource(R.drawable.rect_faild_bg);
            }
            medicineAdapter = new TablePictureAdapter(this,list,Glide.with(this),photoClick);
            medical_list.setAdapter(medicineAdapter);
        }else{
            medical_bg.setVisibility(View.GONE);
        }
    }
    /**
     * Expects the clicked view to be a DeletableImageView whose getObj() is a
     * TablePictureAdapter.PhotoInfo; any other view or object throws ClassCastException.
     */
    public View.OnClickListener photoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DeletableImageView imageView = (DeletableImageView) view;
            TablePictureAdapter.PhotoInfo info = (TablePictureAdapter.PhotoInfo) imageView.getObj();
            Intent intent = new Intent(YrsFollowHistoryDetailsActivity.this, ViewPagerActivity.class);
            // putStringArrayListExtra needs an ArrayList, so photoList must really be one at
            // runtime or the cast fails.
            intent.putStringArrayListExtra("PHOTO_LIST_KEY", (ArrayList<String>) info.photoList);
            // The position picks which photo of the list the pager opens on.
            intent.putExtra("POSITION_KEY", info.position);
            startActivity(intent);
        }
    };
    //视频
    public void videoStateView(GlwFollowHistoryDetails historyDetails){
        // The video card is shown only when videourl is non-null and non-empty; otherwise it is
        // hidden.
        if(historyDetails.videourl !=null && !historyDetails.videourl.isEmpty()){
            videoBg.setVisibility(View.VISIBLE);
            // The time label shows the record's question text, and shows an empty string when that
            // is null.
            time.setValue(historyDetails.question == null ?"" :historyDetails.question);
            // Values of hasvideo below 2 pass; null counts as failed.
            if(historyDetails.hasvideo !=null && historyDetails.hasvideo <2){
                videoState.setText("合格");
                videoState.setTextColor(getResources().getColor(R.color.state_okay));
                videoStateIcon.setImageResource(R.mipmap.state_okay_image);
                videoBg.setBackgroundResource(R.drawable.rect_okay_bg);
            }else{
                videoState.setText("不合格");
                videoStateIcon.setImageResource(R.mipmap.state_faild_image);
                videoState.setTextColor(getResources().getColor(R.color.state_faild));
                videoBg.setBackgroundResource(R.drawable.rect_faild_bg);
            }
            // A null thumbnail path is replaced by an empty string before it is signed. The same
            // downloading image serves as both placeholder and error image.
            String videoPic = historyDetails.videoPic !=null ? historyDetails.videoPic : "";
            Glide.with(this).load(UFileOptions.getAuthUrl(videoPic)).error(R.mipmap.pic_downloading).placeholder(R.mipmap.pic_downloading).into(videoView);
        }else{
            videoBg.setVisibility(View.GONE);
        }
        // The listener is attached even when the card is hidden; videoClick checks the URL itself.
        videoView.setOnClickListener(videoClick);
    }
    /**
     * Reads the historyDetails field, which is only set after a 200 reply. An empty or null
     * videourl makes the tap do nothing.
     */
    public View.OnClickListener videoClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            String videoUrl = "";
            if (historyDetails.videourl != null) {
                videoUrl = historyDetails.videourl;
            }
            if (!TextUtils.isEmpty(videoUrl)) {
                Intent intent = new Intent(getBaseContext(), SmallVideoPlayer.class);
                // The player gets the URL signed by UFileOptions.getAuthUrl, the same signing the
                // thumbnail uses.
                intent.putExtra("VIDEO_URL", UFileOptions.getAuthUrl(videoUrl));
                Log.d("tag","video url = "+UFileOptions.getAuthUrl(videoUrl));
                startActivity(intent);
            }
        }
    };
    /**
     * Besides the face flag, this also builds the bigJson title/value list and writes the doctor's
     * comment.
     */
    public void isConfirmProject(GlwFollowHistoryDetails data){
        // Values of hasface below 2 mean confirmed. Null or 2 and above hides the CT and video
        // cards, whatever data they hold.
        if(data.hasface !=null && data.hasface < 2){
            faceText.setText("是");
        }else{
            faceText.setText("否");
            ctBg.setVisibility(View.GONE);
            videoBg.setVisibility(View.GONE);
        }
        //过滤问题
        YrsMedicine datas = JsonUtil.jsonString2Bean(data.bigJson,YrsMedicine.class);
        if(datas !=null){
            coverFuckBigJson(datas);
        }
        // A null or empty comment leaves just the label "医嘱：".
        String commentStr = TextUtils.isEmpty(data.doctorComment) ?"" : data.doctorComment;
        comment.setText("医嘱："+commentStr);
    }

    @Override
    public void finish() {
        if (!ActivityUtils.isForeground(this, MainActivity.class.getSimpleName())) {
            super.finish();
        } else {
            // 启动主界面
            startActivity(new Intent(this, MainActivity.class));
            super.finish();
        }
    }
    @Override
    public void onClick(View v) {
        HistoryPrescriptionActivity.show(YrsFollowHistoryDetailsActivity.this,history.id);
    }
    private GlwLookMedicineAdapter followAdapter;
    /**
     * Turns the parsed bigJson into rows in a fixed order: smoking, gene test, pathology, staging,
     * chemotherapy, imaging, physical state, effect, side effects, continued treatment. A field
     * becomes a row only when both it and its value are non-null.
     */
    private void coverFuckBigJson(YrsMedicine data){
        List<GlwLookMedicineBean.MedicalInfoBean> list = new ArrayList<>();
        if(data.isSmoke !=null && data.isSmoke.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isSmoke.title;
            check.value = data.isSmoke.value;
            list.add(check);
        }
        if(data.geneDetection !=null && data.geneDetection.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.geneDetection.title;
            check.value = data.geneDetection.value;
            list.add(check);
        }
        if(data.pathologicalType !=null && data.pathologicalType.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.pathologicalType.title;
            check.value = data.pathologicalType.value;
            list.add(check);
        }
        if(data.tumorStaging !=null && data.tumorStaging.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.tumorStaging.title;
            check.value = data.tumorStaging.value;
            list.add(check);
        }
        if(data.isChemotherapy !=null && data.isChemotherapy.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            // For this one answer the row is flipped. The answer text becomes the title and the
            // chemotherapy time becomes the value; for example, value "针对…化疗" with time "3" gives
            // title "针对…化疗" and value "3".
            if ("针对局部晚期或转移性NSCLC进行的系统化疗".equals(data.isChemotherapy.value)) {
                check.value = data.isChemotherapy.time;
                check.title = data.isChemotherapy.value;
            } else {
                check.value = data.isChemotherapy.value;
                check.title = data.isChemotherapy.title;
            }
            list.add(check);
        }
        if(data.imagingExamination !=null && data.imagingExamination.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.imagingExamination.title;
            check.value =  data.imagingExamination.value;
            list.add(check);
        }
        if(data.physicalState !=null && data.physicalState.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.physicalState.title;
            check.value = data.physicalState.value;
            list.add(check);
        }
        if(data.treatmentEffect !=null && data.treatmentEffect.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.treatmentEffect.title;
            check.value = data.treatmentEffect.value;
            list.add(check);
        }
        if(data.sideEffect !=null && data.sideEffect.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.sideEffect.title;
            check.value = data.sideEffect.value;
            list.add(check);
        }
        if(data.isContinuedTreatment !=null && data.isContinuedTreatment.value !=null){
            GlwLookMedicineBean.MedicalInfoBean check = new GlwLookMedicineBean.MedicalInfoBean();
            check.title = data.isContinuedTreatment.title;
            check.value = data.isContinuedTreatment.value;
            list.add(check);
        }
        // Called even with an empty list, so the recycler always gets a fresh adapter.
        initRecyclerView(list);
    }

    private void initRecyclerView(List<GlwLookMedicineBean.MedicalInfoBean> list) {
        // A vertical manager is created on each call, unlike the horizontal picture strips.
        look_follow_rv.setLayoutManager(new LinearLayoutManager(this));
        followAdapter = new GlwLookMedicineAdapter(R.layout.glw_look_medicine_item, list);
        look_follow_rv.setAdapter(followAdapter);
    }
    RoundedImageView videoView;
    CircleImageView head;
    TextView patientName;
    TextView patientNumber;
    TextView patientProjectName;
    TextView patientAge;
    TImageBTextView patientPhone;
    TImageBTextView location;
    TextView ctCheckTime;
    TextView liverCheckTime;
    TextView suggest;
    TextView medical_state;
    TextView ct_state;
    ImageView medical_state_icon;
    ImageView ct_state_icon;
    ImageView videoStateIcon;
    RecyclerView medical_list;
    RecyclerView rv_ct_list;
    RecyclerView look_follow_rv;
    TwoStageTitleTextView titleRight;
    TextView videoState;
    LabelTextView question;
    /**
     * A copy of history.id taken in initViews, used as the key of the detail request.
     */
    private String id;
    GlwFollowHistory history;
    /**
     * Null until a 200 reply arrives; videoClick reads it on every tap.
     */
    GlwFollowHistoryDetails historyDetails;
    TextView comment;
    RelativeLayout ctBg;
    RelativeLayout medical_bg;
    RelativeLayout videoBg;
    LabelTextView time;
    RelativeLayout faceLay;
    TextView faceText;
}
