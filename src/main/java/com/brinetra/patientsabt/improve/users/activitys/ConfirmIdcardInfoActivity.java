/*
 * Runs the last step of adding a helped person or an agent, or of sending ID card details. It
 * shows the face photo passed in, reads the ID card photo through the face service off the main
 * thread, and fills in the name and number. Pressing submit uploads the ID card picture and then
 * the portrait, and only after both succeed does it send one of three server requests, chosen by
 * the request extra. The scanned card, its number and the two upload URLs are held in fields that
 * later steps read, so the order scan, ID picture upload, portrait upload, request must hold.
 * Successful results are posted on EventBus before the screen closes.
 */
package com.brinetra.patientsabt.improve.users.activitys;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.selvalio.ufilesdk.Callback;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.common.Constant;
import com.brinetra.patientsabt.custom.label.LabelTextView;
import com.brinetra.patientsabt.database.beans.Agent;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.network.Api;
import com.brinetra.patientsabt.improve.users.entity.AddHelperMan;
import com.brinetra.patientsabt.improve.users.entity.AddReplaceMan;
import com.brinetra.patientsabt.improve.users.entity.FollowSettingIdCard;
import com.brinetra.patientsabt.improve.users.entity.PatientCardInfo;
import com.brinetra.patientsabt.utils.DialogUtils;
import com.brinetra.patientsabt.utils.FileUtil;
import com.brinetra.patientsabt.utils.LogUtil;
import com.brinetra.patientsabt.utils.MessageUtils;
import com.brinetra.patientsabt.utils.ufille.UFileOptions;
import com.megvii.idcard.services.help.Idcard;
import com.rey.material.widget.Button;
import com.calneno.facecompare.impl.FaceServiceImpl;
import com.calneno.facecompare.services.IFaceService;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 描述  添加随访人，添加受助人，添加代领人的最后
 */

public class ConfirmIdcardInfoActivity extends BaseActivity{
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    LabelTextView name;
    @BindView(R.id.idcard)
    LabelTextView idcard;
    @BindView(R.id.submit)
    Button submit;
    //用来显示用户照片
    File headerFile;
    //身份证照片
    File idcardFile;
    /**
     * Created in initAllMembersView and used only by the ID card scan.
     */
    IFaceService faceService;
    Idcard card ;
    String cardNum;//获取身份证号码 做确认
    String idcardUrl;//身份证url
    /**
     * Read only by the request 2 path, which sends it together with idcardUrl.
     */
    String portraitUrl;//身份证头像url

    /**
     * 开启界面到功能界面
     * @Param  0 受助人  1 代领人  2 身份证信息
     */
    private int request;
    @Override
    public int getContentViewId() {
        return R.layout.confirm_idcard_info_layout;
    }
//初始化获取需要的数据和初始化接口服务对象
    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        // A missing extra gives 0, which selects the helped-person request after upload.
        request=getIntent().getIntExtra("request",0);
        faceService=new FaceServiceImpl();
        // Both files come in as Serializable extras written by callMe, so the key strings here
        // must match the ones used there.
        headerFile= (File) getIntent().getSerializableExtra("imageResult");
        idcardFile= (File) getIntent().getSerializableExtra("IMAGE_IDCARD_KEY");
        agent=(Agent)getIntent().getSerializableExtra(AGENT_KEY);

        //显示上个界面拍摄到的人脸头像
        Glide.with(this)
                .load(headerFile)
                .into(header);
        //将身份证照片丢给接口服务读取身份证信息
        showProgressing("正在扫描身份证信息...");
        // The OCR call runs on an io thread and the result comes back on the main thread, where
        // the views are touched. An IOException is caught and turned into a null card, which leads
        // to the scan-failed dialog. Any other error reaches the second handler. In both cases,
        // dismissing the dialog closes the screen.
        Observable.just(idcardFile)
                .map(new Func1<File, Idcard>() {
                    @Override
                    public Idcard call(File file) {
                        Idcard idcard=null;
                        try {
                            idcard = faceService.ocrIdcardForHttp(idcardFile);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return idcard;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(card ->{
                    hideProgressDialog();
                    // Only a non-null card fills the fields, so any later submit works with
                    // scanned data.
                    if(card!=null){
                        initViews(card);
                        return;
                    }
                    showError("扫描失败，请检查您的网络.."
                    ,new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });

                }, throwable -> {
                    hideProgressDialog();
                    showError(MessageUtils.CONN_ERROR, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            finish();
                        }
                    });

                });


    }

    /** The two pictures are the scan's copies in the app's own folder: they go once the screen is done. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing separates a real close from a recreation such as a configuration change,
        // where the new instance still needs both files.
        if (isFinishing()) {
            headerFile.delete();
            idcardFile.delete();
        }
    }

    public void initViews(Idcard idcard) {
        // card and cardNum are filled only after a successful scan. All submit paths read them.
        cardNum=idcard.getId_card_number();
        card=idcard;
        // The parameter shadows the view field of the same name, so the label view is reached
        // through this.idcard on the next line.
        name.setValue(idcard.getName());
        this.idcard.setValue(idcard.getId_card_number());
    }

    /**
     * portraitFile becomes headerFile and idcard becomes idcardFile in the started screen. request
     * picks the branch taken once both uploads finish: 0 for a helped person, 1 for an agent, 2
     * for card info.
     */
    public static void callMe(Context c, File portraitFile, File idcard,Agent agent,int request){
        Intent intent=new Intent(c,ConfirmIdcardInfoActivity.class);
        intent.putExtra("imageResult",portraitFile);
        intent.putExtra("IMAGE_IDCARD_KEY",idcard);
        intent.putExtra("request",request);
        intent.putExtra(AGENT_KEY,agent);
        c.startActivity(intent);
    }

    @OnClick(R.id.submit)
    public void clickSubmit(View v){
        // The progress dialog stays up across both uploads and the final request, and each ending
        // path hides it.
        showProgressing("请稍后...");
        putIdcard(idcardFile,headerFile);
    }



    /**
     * 上传身份证
     */
    private void putIdcard(File file,File portrait) {
        // The ID card picture goes first, and only its success starts the portrait upload, so
        // idcardUrl is set before any request is sent. The content type is taken from the file
        // path.
        UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(file.getPath()), new Callback() {
            @Override
            public void onSuccess(JSONObject message, String url) {
                    idcardUrl=url;
                    LogUtil.d("身份证: "+idcardUrl);
                    putPortrait(portrait);
            }

            @Override
            public void onProcess(long l) {

            }

            @Override
            public void onFail(JSONObject message) {
                // A failed upload stops the chain here, so no server request is made. Pressing
                // submit again starts over from the ID card upload.
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }

    /**
     * 上传身份证头像
     */
    private void putPortrait(File file) {
        UFileOptions.putImageFile(file, FileUtil.getContentTypeByPath(file.getPath()), new Callback() {
            @Override
            public void onSuccess(JSONObject message, String url) {
                portraitUrl=url;
                LogUtil.d("身份证头像: "+portraitUrl);
                // This runs only after both URLs are known. Each case reads card or cardNum from
                // the scan together with the stored URLs.
                switch (request){
                    case 0:
                        //受助人
                        submitPatient2WebService();
                        break;
                    case 1:
                        //代领人
                        submitAgent2WebService();
                        break;
                    case 2:
                        submitPatientCardInfo2WebService();
                        break;
                }


            }

            @Override
            public void onProcess(long l) {

            }

            @Override
            public void onFail(JSONObject message) {
                hideProgressDialog();
                showError(MessageUtils.CONN_ERROR);
            }
        });
    }


    /**
     * 添加受助人信息
     *
     */
    private void  submitPatient2WebService(){

        LogUtil.d("上传受助人-->");
        //上传用户验证
        Call<AddHelperMan> call = Api.getInstance().service.checkPatient(Constant.patientId,card.getName(),card.getId_card_number(),idcardUrl);
        call.enqueue(new retrofit2.Callback<AddHelperMan>() {
            @Override
            public void onResponse(Call<AddHelperMan> call, Response<AddHelperMan> response) {
                hideProgressDialog();
                AddHelperMan result=response.body();
                // This endpoint reports success as the integer 200, while the agent endpoint uses
                // the string "SUCCESS". An error status has no body.
                if(result!=null&&result.getCode()==200){
                    showDoneDialog("添加成功", new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            // The picture URL is set on the card before posting, so subscribers
                            // receive it along with the scanned data, and the screen closes only
                            // after that.
                            ConfirmIdcardInfoActivity.this.card.setCardUrl(idcardUrl);
                            EventBus.getDefault().post(card);
                            finish();
                        }
                    });
                }else{
                    DialogUtils.showErrorDialog(ConfirmIdcardInfoActivity.this, "添加受助人失败请重试");
                }

            }

            @Override
            public void onFailure(Call<AddHelperMan> call, Throwable t) {
                // A transport failure shows only a short toast and leaves the screen open.
                Toast.makeText(ConfirmIdcardInfoActivity.this,"网络请求失败",Toast.LENGTH_SHORT).show();
                hideProgressDialog();
            }
        });
    }
    private static final String AGENT_KEY = "AGENT_KEY";
    //从上个界面传递过来的代领人
    Agent agent;

    private void  submitAgent2WebService(){
        // When the scanned number equals Constant.cardno, no agent request is sent, and dismissing
        // the error closes the screen.
        if(Constant.cardno.equals(card.getId_card_number())){
            hideProgressDialog();
            DialogUtils.showErrorDialog(ConfirmIdcardInfoActivity.this, getString(R.string.could_not_yourself), new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    finish();
                }
            });
        }else{
            LogUtil.d("上传代领人-->");
            // Same arguments as the helped-person request: patientId, scanned name, number and the
            // ID picture URL.
            Call<AddReplaceMan> call = Api.getInstance().service.checkAgentInfo(Constant.patientId, card.getName(), card.getId_card_number(), idcardUrl);
            call.enqueue(new retrofit2.Callback<AddReplaceMan>() {
                @Override
                public void onResponse(Call<AddReplaceMan> call, Response<AddReplaceMan> response) {
                    hideProgressDialog();
                    AddReplaceMan result = response.body();
                    // The message returned by the server is shown in both the success and the
                    // failure dialog; an error status has no body, and so no message.
                    if (result != null && result.getCode().equals("SUCCESS")) {
                        showDoneDialog(result.getMsg(), new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                ConfirmIdcardInfoActivity.this.card.setCardUrl(idcardUrl);
                                EventBus.getDefault().post(card);
                                finish();
                            }
                        });
                    } else {
                        DialogUtils.showErrorDialog(ConfirmIdcardInfoActivity.this, result == null ? "添加代领人失败请重试" : result.getMsg());
                    }
                }

                @Override
                public void onFailure(Call<AddReplaceMan> call, Throwable t) {
                    // A transport failure here only hides the progress dialog, and no message is
                    // shown.
                    hideProgressDialog();
                }
            });
        }

    }



    private void submitPatientCardInfo2WebService(){
        LogUtil.d("上传身份证信息-->");
        // The reverse of the agent check: card info is sent only when the scanned number equals
        // Constant.cardno.
        if(cardNum.equals(Constant.cardno)){
            FollowSettingIdCard data=new FollowSettingIdCard();
            // idcardicon takes the portrait URL and idcardphoto takes the ID card picture URL.
            data.idcardicon=portraitUrl;
            data.idcardphoto=idcardUrl;
            String json= JSON.toJSONString(data);
            // fastjson turns the object into a JSON string, which is sent as the request body with
            // a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
            LogUtil.d("上传的信息: "+json);
            Call<PatientCardInfo> call=Api.getInstance().service.addFollowSetting(Constant.projectId,body);
            call.enqueue(new retrofit2.Callback<PatientCardInfo>() {
                @Override
                public void onResponse(Call<PatientCardInfo> call, Response<PatientCardInfo> response) {
                    PatientCardInfo result=response.body();
                    // Success is judged by the HTTP status alone, not by a field in the body. The
                    // body, read before the check, is the object posted on EventBus.
                    if(response.code()==200){
                        showDoneDialog("上传成功", new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                EventBus.getDefault().post(result);
                                finish();
                            }
                        });

                    }else{
                        DialogUtils.showErrorDialog(ConfirmIdcardInfoActivity.this, "添加随访设置 status:"+response.code());
                    }
                    // Hiding comes after either dialog is shown, so the progress dialog is cleared
                    // on both outcomes.
                    hideProgressDialog();

                }

                @Override
                public void onFailure(Call<PatientCardInfo> call, Throwable t) {
                    hideProgressDialog();
                }
            });
        }else{
            // On a mismatch, both pictures have already been uploaded, but no request is sent and
            // the screen stays open.
            DialogUtils.showErrorDialog(this, "与项目办预留信息不符，请重新添加");
            hideProgressDialog();
        }

    }

}
