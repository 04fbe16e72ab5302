/*
 * Shows a success or failure result and lets the user continue or retry. callMe starts it with an
 * isSuccess flag, a message and, in one overload, a SafeConfirm; initAllMembersView reads these
 * extras, shows the message, runs the result animation and shows one of two buttons. Submit opens
 * MedicineDetailActivity with the stored info, retry posts Event.RETRY_SCAN_FACE on the default
 * EventBus, and both then finish this screen.
 */
package com.brinetra.patientsabt.improve.followUpGlw.activities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brinetra.patientsabt.R;
import com.brinetra.patientsabt.eventbus.Event;
import com.brinetra.patientsabt.improve.base.BaseActivity;
import com.brinetra.patientsabt.improve.followUpGlw.entity.SafeConfirm;
import com.megvii.liveness.servces.view.RotaterView;
import com.orhanobut.logger.Logger;
import com.rey.material.widget.Button;

import org.greenrobot.eventbus.EventBus;

public class TakeMedicineIdConfirmActivity extends BaseActivity {

    @BindView(R.id.result_rotater)
    RotaterView rotaterView;
    @BindView(R.id.result_status)
    ImageView resultStatus;
    @BindView(R.id.anim_content)
    RelativeLayout animContent;
    @BindView(R.id.message_content)
    TextView messageContent;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.retry)
    Button retry;

    SafeConfirm info;
    String message;

    @Override
    public int getContentViewId() {
        return R.layout.take_medicine_id_confirm_layout;
    }

    @Override
    protected void initAllMembersView(Bundle savedInstanceState) {
        Logger.d(getClass().getName());

        // A missing extra reads as false, so a launch without isSuccess takes the failure branch.
        boolean isSuccess = getIntent().getBooleanExtra("isSuccess", false);
        // info is null when the screen was started through the callMe overload that takes no
        // SafeConfirm.
        info = (SafeConfirm) getIntent().getSerializableExtra("info");
        message = (String) getIntent().getSerializableExtra("message");
        messageContent.setText(message);

        doRotate(isSuccess);
        if(!isSuccess){
            retry.setVisibility(View.VISIBLE);
            submit.setVisibility(View.GONE);
        }else{
            retry.setVisibility(View.GONE);
            submit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the rotater colour and the status icon by outcome, keeps the icon invisible while the
     * rotater's progress runs from 0 to 100 over 600 ms, and only then scales the icon in and
     * shows it.
     */
    private void doRotate(boolean success) {
        //设置颜色
        rotaterView.setColour(success ? 0xFF4AE8AB : 0xFFFE8C92);
        final ImageView statusView = findViewById(R.id.result_status);
        statusView.setVisibility(View.INVISIBLE);
        statusView.setImageResource(success ? R.drawable.result_success : R.drawable.result_failded);

        // ObjectAnimator sets the "progress" property by reflection, so RotaterView needs a
        // setProgress(int) setter; renaming it would stop the animation.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(rotaterView  , "progress", 0, 100);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(600);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the rotater reaches 100, and also after a cancel, since Animator calls
                // onAnimationEnd after onAnimationCancel.
                Animation scaleanimation = AnimationUtils.loadAnimation(TakeMedicineIdConfirmActivity.this, R.anim.scaleoutin);
                statusView.startAnimation(scaleanimation);
                statusView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    public static void callMe(Context c, boolean isSuccess, String message) {
        Intent intent = new Intent(c, TakeMedicineIdConfirmActivity.class);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("message", message);
        c.startActivity(intent);
    }

    /**
     * Adds the SafeConfirm that the submit path later hands on.
     */
    public static void callMe(Context c, boolean isSuccess, SafeConfirm info, String message) {
        Intent intent = new Intent(c, TakeMedicineIdConfirmActivity.class);
        intent.putExtra("info", info);
        intent.putExtra("isSuccess", isSuccess);
        intent.putExtra("message", message);
        c.startActivity(intent);
    }
    @OnClick(R.id.submit)
    public void clickSubmit(View v){
        // Passes the info read from the launch intent; finish then removes this result screen so
        // back does not return to it.
        MedicineDetailActivity.callMe(this, info);
        finish();
    }
    @OnClick(R.id.retry)
    public void clickRetry(View v){
        // The retry request is sent as an event rather than returned, so a subscriber on the
        // default bus must handle RETRY_SCAN_FACE; nothing here waits for it.
        EventBus.getDefault().post(Event.RETRY_SCAN_FACE);
        finish();
    }
}
