/*
 * Collects follow-up materials: two lists of photos, each photo needing an exam date, plus an
 * optional short video. Once the user has passed a face liveness check and a server-side
 * comparison, it uploads the files and posts one JSON record. On start it fetches the current
 * follow-up, which fills the doctor card, decides whether a video is required, and decides which
 * photo list is mandatory. Submission runs as a fixed chain: validation, a confirm dialog,
 * liveness registration on an IO thread, LivenessActivity, then compareImage, whose verified reply
 * calls startUpload. Uploads go strictly one at a time in the order ctUrls, yrsCtUrls, video
 * cover, video. Each step's callback starts the next step, and the chain ends in
 * submitDataToStartFollow.
 */
package com.brinetra.patientsabt.improve.followUpGlw.fragments;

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
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.selvalio.ufilesdk.Callback;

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
import com.brinetra.patientsabt.improve.followUpYrs.bean.SubmitFollowYrs;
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
import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class YrsStartFollowFragment extends BaseFragment implements GalleryFinal.OnHanlderResultCallback,
		View.OnClickListener {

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
	 * Created in initAllMembersView and used off the main thread by regiester to register for the
	 * liveness check.
	 */
	IFaceService faceService;

	/**
	 * Request code for LivenessActivity. onActivityResult acts only on this code.
	 */
	private static final int PAGE_INTO_LIVENESS = 101;

	private FollowConfig config;
	/**
	 * Set at submit time to the same list object as ctAdapter.data. The upload chain therefore
	 * writes netUrl and size into the entities the adapter displays, and a retry sees which ones
	 * are already uploaded.
	 */
	private List<CtEntity> ctUrls;
	private List<CtEntity> yrsCtUrls;
	/**
	 * Set from follow.needvideo in initDatas. It makes a video mandatory at submit and decides
	 * whether submitDataToStartFollow sends the video's fields.
	 */
	private boolean isHasVideo;// 是否有视频

	/**
	 * Per-list picker limit. A gallery pick asks for maxSize minus the photos already in that
	 * list, e.g. 9 − 4 = 5 more. A camera shot appends one photo without this check.
	 */
	public final int maxSize = 9;

	/**
	 * Both photo lists open the picker with this code and with REQUEST_CODE_CT_GALLERY_BY_CAMERA.
	 * Which list receives the result is decided by isMedical and isCt, not by the request code.
	 */
	public final int REQUEST_CODE_CT_GALLERY = 1;

	public final int REQUEST_CODE_LIVER_GALLERY = 2;

	public final int REQUEST_CODE_CT_GALLERY_BY_CAMERA = 3;

	public final int REQUEST_CODE_LIVER_GALLERY_BY_CAMERA = 4;

	public final int REQUEST_CODE_AFP_GALLERY_BY_CAMERA = 5;

	public final int REQUEST_CODE_AFP_GALLERY = 6;

	PictureAdapter ctAdapter;

	PictureAdapter yrsCtAdapter;

	String videoCoverPath;

	private VideoEntity videoEntity;

	/**
	 * Set as an exclusive pair by the two picker listeners just before opening the picker.
	 * isMedical routes results to ctAdapter and isCt routes them to yrsCtAdapter.
	 */
	boolean isMedical, isCt;

	/**
	 * Position in ctUrls of the entity being uploaded. startUpload resets it to 0, and it advances
	 * in ctCallback after each upload or in ctUploadOption when an entity is skipped.
	 */
	public int ctIndex;

	public int yrsCtIndex;

	/**
	 * Two prompts chosen by rangeQuestion. They are passed to the video recorder and sent in the
	 * submission, so the recording and the record carry the same text.
	 */
	String question = "";

	private List<String> questions = new ArrayList<>();

	private GlwFollow mGlwFollow = new GlwFollow();

	/**
	 * Filled from follow.isCutBackCT. The value "0" makes the yrsCt list mandatory at submit; any
	 * other value, including the initial empty string, makes the ct list mandatory.
	 */
	private String isCutBackCT = "";

	/**
	 * Opens an action sheet for the first photo list. Button index 0 opens the gallery and index 1
	 * opens the camera; any other index does nothing.
	 */
	public OnClickListener ctOpenGallery = new OnClickListener() {
		@Override
		public void onClick(View v) {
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
								isMedical = true;
								isCt = false;
								// Caps the selection so the list never passes maxSize. With 7
								// photos already present, at most 2 more can be picked.
								GalleryFinalUtils.openGalleryMuti(maxSize - ctAdapter.getDataCount(), REQUEST_CODE_CT_GALLERY, YrsStartFollowFragment.this);
								break;
							case 1:
								isMedical = true;
								isCt = false;
								GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, YrsStartFollowFragment.this);
								break;
							default:
								break;
							}
						}
					}).show();

		}
	};

	/**
	 * Same action sheet as ctOpenGallery, but it flips the flags so the picker result goes into
	 * yrsCtAdapter.
	 */
	public OnClickListener yrsCtOpenGallery = new OnClickListener() {
		@Override
		public void onClick(View v) {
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
								GalleryFinalUtils.openGalleryMuti(maxSize - yrsCtAdapter.getDataCount(), REQUEST_CODE_CT_GALLERY, YrsStartFollowFragment.this);
								break;
							case 1:
								isMedical = false;
								isCt = true;
								GalleryFinal.openCamera(REQUEST_CODE_CT_GALLERY_BY_CAMERA, YrsStartFollowFragment.this);
								break;
							default:
								break;
							}
						}
					}).show();

		}
	};

	/**
	 * The play icon's visibility stands for whether a video exists. GONE opens the recorder with
	 * the current question. Otherwise the player opens with videoPath, which is a local file after
	 * recording or a remote URL after initVideoEntity; both extras get that same value.
	 */
	public OnClickListener videoOpen = new OnClickListener() {
		@Override
		public void onClick(View view) {
			if (playIcon.getVisibility() == View.GONE) {
				Intent intent = new Intent(getContext(), SmallVideoRecordActivity.class);
				intent.putExtra("QUESTION_KEY", question);
				startActivity(intent);
			} else {
				Intent intent = new Intent(getContext(),
						SmallVideoPlayer.class);
				intent.putExtra("VIDEO_URL", videoPath);
				LogUtil.d("视频地址: " + videoPath);
				intent.putExtra("VIDEO_LOCAL_URL", videoPath);
				startActivity(intent);
			}
		}
	};

	String videoPath;

	public OnClickListener onDeleteCtList = new OnClickListener() {
		@Override
		public void onClick(View view) {
			// The tag must be an Integer position. The (int) cast selects List.remove(int), which
			// removes by index rather than by equal object.
			ctAdapter.data.remove((int) (view.getTag()));
			ctAdapter.notifyDataSetChanged();
		}
	};

	public OnClickListener yrsCtonDeleteCtList = new OnClickListener() {
		@Override
		public void onClick(View view) {
			yrsCtAdapter.data.remove((int) (view.getTag()));
			yrsCtAdapter.notifyDataSetChanged();
		}
	};

	public OnClickListener onDeleteVideo = new OnClickListener() {
		@Override
		public void onClick(View v) {
			resetVideoEntity();
		}
	};

	/**
	 * One step of the upload chain for ctUrls. It stores the returned URL and the file size on the
	 * current entity, then either uploads the next entity or hands off. On failure it only hides
	 * the progress dialog, so the chain stops, and URLs set so far let a later startUpload skip
	 * those entities.
	 */
	private Callback ctCallback = new Callback() {
		@Override
		public void onSuccess(JSONObject message, String url) {
			CtEntity entity = ctUrls.get(ctIndex);
			entity.setNetUrl(url);
			// The size is computed by FileUtil with argument 2 and truncated to an int before
			// being stored as a string.
			entity.setSize(String.valueOf((int) FileUtil.getFileOrFilesSize(entity.local, 2)));
			if (ctIndex < ctUrls.size() - 1) {
				ctIndex++;
				ctUploadOption(ctUrls.get(ctIndex));
			} else {
				// The handoff order matches the skip branch in ctUploadOption: the yrsCt list next
				// if it has items, then the video if one is set, otherwise the submit.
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
		public void onProcess(long l) {

		}

		@Override
		public void onFail(JSONObject message) {
			hideProgressDialog();
			LogUtil.d("图片ufile上传失败: " + JSON.toJSONString(message));
		}
	};

	/**
	 * Mirrors ctCallback for yrsCtUrls, using yrsCtIndex. After the last photo it continues to the
	 * video if one is set, otherwise to the submit.
	 */
	private Callback yrsCtCallback = new Callback() {
		@Override
		public void onSuccess(JSONObject message, String url) {
			CtEntity entity = yrsCtUrls.get(yrsCtIndex);
			entity.setNetUrl(url);
			entity.setSize(String.valueOf((int) FileUtil.getFileOrFilesSize(entity.local, 2)));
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
		public void onProcess(long l) {

		}

		@Override
		public void onFail(JSONObject message) {
			hideProgressDialog();
			LogUtil.d("图片ufile上传失败: " + JSON.toJSONString(message));
		}
	};

	/**
	 * After the cover uploads, it stores coverUrl and uploads the video file itself, with
	 * videoCallback as the next step.
	 */
	private Callback coverCallback = new Callback() {
		@Override
		public void onSuccess(JSONObject message, String url) {
			LogUtil.d("视频封面地址：" + url);
			videoEntity.coverUrl = url;
			UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
			LogUtil.d("视频封面上传: " + JSON.toJSONString(videoEntity));
		}

		@Override
		public void onProcess(long l) {

		}

		@Override
		public void onFail(JSONObject message) {
			hideProgressDialog();
			showError("上传视频附件失败,请检查您的网络");
		}
	};

	/**
	 * Last upload step. It records the video's URL and truncated size, then posts the follow-up.
	 */
	private Callback videoCallback = new Callback() {
		@Override
		public void onSuccess(JSONObject message, String url) {
			videoEntity.checkVedio = url;
			videoEntity.checkVedioSize = String.valueOf((int) FileUtil.getFileOrFilesSize(videoEntity.local,
					2));
			LogUtil.d("视频上传: " + JSON.toJSONString(videoEntity));
			submitDataToStartFollow();
		}

		@Override
		public void onProcess(long l) {

		}

		@Override
		public void onFail(JSONObject message) {
			hideProgressDialog();
			showError("上传视频附件失败,请检查您的网络");
		}
	};

	/**
	 * The tapped view carries its IAttachment as a tag. The chosen date is parsed, converted to
	 * epoch seconds, and rejected if later than now. Otherwise it is shown in the view and stored,
	 * and a nonzero timestamp is what lets submit accept the photo.
	 */
	public OnClickListener onClickCheckTime = new OnClickListener() {
		@Override
		public void onClick(View view) {
			IAttachment attachment = (IAttachment) view.getTag();
			DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
				@Override
				public void onGetDate(String date) {
					Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
					// Dividing by 1000 gives seconds, the same unit as currentTimeMillis()/1000 in
					// the check below. A date of today parses to midnight, so it passes.
					long timeStamp = ctDate.getTime() / 1000;
					String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
					DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
					if (timeStamp > System.currentTimeMillis() / 1000) {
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
	 * Same date logic as onClickCheckTime, wired to the yrsCt list's adapter.
	 */
	public OnClickListener onClickCheckTimeCt = new OnClickListener() {
		@Override
		public void onClick(View view) {
			IAttachment attachment = (IAttachment) view.getTag();
			DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
				@Override
				public void onGetDate(String date) {
					Date ctDate = DateUtil.str2Date(date, DateUtil.FORMAT_YMD_CN);
					long timeStamp = ctDate.getTime() / 1000;
					String curDateString = DateUtil.getCurDateStr(DateUtil.FORMAT_YMD_CN);
					DateUtil.addDay(DateUtil.str2Date(curDateString, DateUtil.FORMAT_YMD_CN), -90);
					if (timeStamp > System.currentTimeMillis() / 1000) {
						DialogUtils.showErrorDialog(getContext(), "请不要大于当前时间");
					} else {
						((TextView) view).setText(date);
						attachment.setTimeStamp(timeStamp);
					}
				}
			}, getFragmentManager());
		}
	};

	public YrsStartFollowFragment() {
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Registering on attach and unregistering on detach means onReceiveFile is delivered only
		// while the fragment is attached.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Receives a recording from SmallVideoRecordActivity. It builds a new VideoEntity with only
	 * local paths and a type set here, so the upload chain sends both the cover and the video. It
	 * needs the views bound, since it updates playIcon and videoBtn.
	 */
	@Subscribe
	public void onReceiveFile(SmallVideoRecordActivity.MediaFile file) {
		videoPath = file.videoFile.getAbsolutePath();
		playIcon.setVisibility(View.VISIBLE);
		videoCoverPath = file.coverFile.getAbsolutePath();
		Glide.with(this).load(videoCoverPath).into(videoBtn.getImageView());
		videoEntity = new VideoEntity();
		videoEntity.local = videoPath;
		videoEntity.coverLocalUrl = videoCoverPath;
		videoEntity.checkVedioType = "video/mp4";
		videoBtn.show();
	}

	/**
	 * Takes an entity whose video is already uploaded, so videoPath becomes its remote URL and
	 * videoUploadOption will skip the upload when checkVedio is set. vEntity must be non-null.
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
	 * Clears the video state and sets the play icon to GONE, so the next tap on videoBtn opens the
	 * recorder.
	 */
	public void resetVideoEntity() {
		videoEntity = null;
		videoPath = null;
		playIcon.setVisibility(View.GONE);
		videoBtn.hide();
		videoBtn.getImageView().setImageResource(R.mipmap.add_item_icon);
	}

	@Override
	public int getContentViewId() {
		return R.layout.publish_liver_cancer_layout_yrs;
	}

	/**
	 * Order matters here. The prompts must be in the list before rangeQuestion picks from it, the
	 * adapters and listeners must exist before any user action, and getFollowData comes last so
	 * its reply lands in views that are already set up.
	 */
	@Override
	protected void initAllMembersView(Bundle savedInstanceState) {
		questions.add("1.今天星期几？");
		questions.add("2.请挥一挥你的右手! ");
		questions.add("3.你叫什么名字? ");
		questions.add("4.请摸一摸你的鼻子 ");
		questions.add("5.今天是几月几号? ");
		question = rangeQuestion();
		faceService = new FaceServiceImpl();
		initLinearLayoutManager();
		ctAdapter = new PictureAdapter<>(getContext(), null, Glide.with(this), ctOpenGallery, onDeleteCtList, onClickCheckTime);
		ctList.setAdapter(ctAdapter);
		yrsCtAdapter = new PictureAdapter<>(getContext(), null, Glide.with(this), yrsCtOpenGallery, yrsCtonDeleteCtList, onClickCheckTimeCt);
		yrsCtList.setAdapter(yrsCtAdapter);
		videoBtn.setDeleteBtnClickListener(onDeleteVideo);
		videoBtn.setOnClickListener(videoOpen);
		submit.setOnClickListener(this);
		resetVideoEntity();
		getFollowData();
	}

	/**
	 * Picks two different prompts. The first comes from 5 items and is removed, so the second,
	 * drawn from the remaining 4, cannot repeat it. For example, n1 = 2 removes the third prompt,
	 * and then n2 = 2 returns the prompt that was fourth. This needs exactly 5 entries at call
	 * time and leaves 4 behind.
	 */
	private String rangeQuestion() {
		int n1 = new Random().nextInt(5);
		String q1 = questions.get(n1);
		questions.remove(n1);
		int n2 = new Random().nextInt(4);
		String q2 = questions.get(n2);
		return q1 + " " + q2;
	}

	/**
	 * Only HTTP 200 applies the reply. Any other code or a failure leaves isHasVideo false and
	 * isCutBackCT empty, so no video is required and the ct list is the mandatory one.
	 */
	private void getFollowData() {
		Call<GlwFollow> call = Api.getInstance().service.getCurrentFollow();
		call.enqueue(new retrofit2.Callback<GlwFollow>() {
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

	private void initDatas(GlwFollow follow) {
		//医生的服务状态
		int status = follow.doctorStatus;
		// Any doctorStatus other than 1 shows a dialog that finishes the host activity when
		// dismissed, so a follow-up cannot be started.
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
		// needvideo equal to 1 shows the video section and makes a video mandatory. Every other
		// value hides the section and submits an empty video.
		if (video != 1) {
			isHasVideo = false;
			smallVideoLayout.setVisibility(View.GONE);
		} else {
			smallVideoLayout.setVisibility(View.VISIBLE);
			isHasVideo = true;
		}
		isCutBackCT = follow.isCutBackCT;
		tips.setText("温馨提示：" + follow.tips);
	}

	/**
	 * Each RecyclerView needs its own LayoutManager instance; both lists scroll horizontally.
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

	/**
	 * Puts the follow into the arguments under the key "Follow".
	 */
	public static YrsStartFollowFragment newInstance(GlwFollow follow) {
		YrsStartFollowFragment fragment = new YrsStartFollowFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("Follow", follow);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Gallery results replace equal entries, compared with CtEntity.equals, instead of duplicating
	 * them. For example, data [A, B] with picks [B, C] removes the old B and appends B and C,
	 * giving [A, B, C]. The re-picked B is a new entity with no date or URL. Camera results append
	 * the first photo.
	 */
	@Override
	public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
		switch (reqeustCode) {
		case REQUEST_CODE_CT_GALLERY:
			if (isCt) {
				if (yrsCtAdapter.data == null) {
					yrsCtAdapter.data = new ArrayList<>();
				}
				List<CtEntity> photoList = new ArrayList<>();
				List<CtEntity> interList = new ArrayList<>();
				for (PhotoInfo info : resultList) {
					CtEntity ct = new CtEntity();
					ct.setPath(info.getPhotoPath());
					ct.setMimeType(FileUtil.getContentTypeByPath(info.getPhotoPath()));
					photoList.add(ct);
					// At most one existing entry is collected per pick, because of the break.
					for (Object e : yrsCtAdapter.data) {
						CtEntity en = (CtEntity) e;
						if (en.equals(ct)) {
							interList.add(en);
							break;
						}
					}
				}
				yrsCtAdapter.data.removeAll(interList);
				yrsCtAdapter.data.addAll(photoList);
				yrsCtAdapter.notifyDataSetChanged();
				LogUtil.d("yrsCtAdapter: " + JSON.toJSONString(yrsCtAdapter.data));
			}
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
				ctAdapter.data.removeAll(interList);
				ctAdapter.data.addAll(photoList);
				ctAdapter.notifyDataSetChanged();
				LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
			}
			break;
		case REQUEST_CODE_CT_GALLERY_BY_CAMERA: {
			if (isMedical) {
				if (ctAdapter.data == null) {
					ctAdapter.data = new ArrayList<>();
				}
				CtEntity ct = new CtEntity();
				// The camera returns a single photo, so only index 0 is read.
				ct.setPath(resultList.get(0).getPhotoPath());
				ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
				ctAdapter.data.add(ct);
				ctAdapter.notifyDataSetChanged();
				LogUtil.d("ctAdapter: " + JSON.toJSONString(ctAdapter.data));
			}
			if (isCt) {
				if (yrsCtAdapter.data == null) {
					yrsCtAdapter.data = new ArrayList<>();
				}
				CtEntity ct = new CtEntity();
				ct.setPath(resultList.get(0).getPhotoPath());
				ct.setMimeType(FileUtil.getContentTypeByPath(resultList.get(0).getPhotoPath()));
				yrsCtAdapter.data.add(ct);
				yrsCtAdapter.notifyDataSetChanged();
				LogUtil.d("yrsCtAdapter: " + JSON.toJSONString(yrsCtAdapter.data));
			}
		}
		break;
		}
	}

	@Override
	public void onHanlderFailure(int requestCode, String errorMsg) {
	}

	/**
	 * Handles the date button for ctDateView and the submit button. Submit validates everything
	 * before asking for confirmation, and any failed check returns without opening the dialog.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ct_check_time: {
			DialogUtils.showDateDialog(getContext(), new DialogUtils.IOnGetDateListener() {
				@Override
				public void onGetDate(String date) {
					ctDateView.setText(date);
					ctDateView.setVisibility(View.VISIBLE);
				}
			}, getFragmentManager());
		}
		break;
		case R.id.submit_follow: {

			// These are the adapters' own lists, not copies, so the upload chain's writes show up
			// in the adapter entities.
			ctUrls = ctAdapter.data;
			yrsCtUrls = yrsCtAdapter.data;

			//切除后不需要上传CT
			if ("0".equals(isCutBackCT)) {
				// Whichever list isCutBackCT marks as mandatory must hold at least one photo.
				if (yrsCtUrls == null || yrsCtUrls.isEmpty()) {
					DialogUtils.showErrorDialog(getContext(), "您本月需要上传CT报告单");
					return;
				}
			} else {
				if (ctUrls == null || ctUrls.isEmpty()) {
					DialogUtils.showErrorDialog(getContext(), "您本月需要上传胸片");
					return;
				}
			}
			// Every photo in either list needs an exam date; a zero timestamp means none was
			// chosen.
			if (yrsCtUrls != null && !yrsCtUrls.isEmpty()) {
				for (CtEntity en : yrsCtUrls) {
					if (en.getTimeStamp() == 0) {
						DialogUtils.showErrorDialog(getContext(), "请上传CT报告检查时间");
						return;
					}
				}
			}
			if (ctUrls != null && !ctUrls.isEmpty()) {
				for (CtEntity en : ctUrls) {
					if (en.getTimeStamp() == 0) {
						DialogUtils.showErrorDialog(getContext(), "请上传医学材料报告检查时间");
						return;
					}
				}
			}
			if (isHasVideo) {
				// Only videoPath is checked. It is set together with videoEntity by onReceiveFile
				// and initVideoEntity, and cleared together with it by resetVideoEntity.
				if (TextUtils.isEmpty(videoPath)) {
					DialogUtils.showErrorDialog(getContext(), "请上传小视频");
					return;
				}
			}
			AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
			dialog.setCancelable(true);
			dialog.setTitle("提交随访");
			dialog.setMessage("是否提交随访材料?");
			dialog.setCancelable(false);
			dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// Confirming starts the liveness check rather than the upload. Uploading
					// begins only after the face comparison succeeds.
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
		}
		break;
		default:
			break;
		}
	}

	public void startUpload() {
		// restart from the first photos, already uploaded ones are skipped
		ctIndex = 0;
		yrsCtIndex = 0;
		// Starts at the first stage that has work and shows the progress dialog once. A failure
		// callback or the submit response later hides it. From here the video stage needs
		// isHasVideo; when reached from the photo stages, it runs whenever videoEntity is set.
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
	 * ufile上传
	 */
	public void ctUploadOption(CtEntity entity) {
		// An entity with no netUrl is uploaded, and ctCallback continues the chain. An already
		// uploaded one is skipped by recursion. For example, [A uploaded, B not] skips A, sets
		// ctIndex to 1, and uploads B.
		if (TextUtils.isEmpty(entity.getNetUrl())) {
			UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), ctCallback);
		} else {
			ctIndex++;
			// Past the last ct entity, the handoff follows the same order as in ctCallback.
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
	 * 上传
	 *
	 * @param entity
	 */
	public void yrsCtUploadOption(CtEntity entity) {
		// Same skip-or-upload rule as ctUploadOption, applied to yrsCtUrls with yrsCtIndex.
		if (TextUtils.isEmpty(entity.getNetUrl())) {
			UFileOptions.putImageFile(new File(entity.getPath()), FileUtil.getContentTypeByPath(entity.getPath()), yrsCtCallback);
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

	/**
	 * 视频的封面
	 */
	public void videoCoverUploadOption() {
		// Needs a non-null videoEntity. An existing coverUrl or a missing local cover both skip
		// the cover upload and go straight to the video.
		if (!TextUtils.isEmpty(videoEntity.coverUrl)) {
			videoUploadOption();
		} else if (videoEntity.coverLocalUrl != null) {
			LogUtil.d("封面地址: " + JSON.toJSONString(videoEntity.coverLocalUrl));
			UFileOptions.putImageFile(new File(videoEntity.coverLocalUrl), FileUtil.getContentTypeByPath(videoEntity.coverLocalUrl), coverCallback);
		} else {
			videoUploadOption();
		}
	}

	/**
	 * 视频
	 */
	public void videoUploadOption() {
		// A video that already has its URL, for example one set by initVideoEntity, is not
		// uploaded again, and the record is submitted directly.
		if (!TextUtils.isEmpty(videoEntity.checkVedio)) {
			submitDataToStartFollow();
		} else {
			UFileOptions.putFile(new File(videoEntity.local), FileUtil.getContentTypeByPath(videoEntity.local), videoCallback);
		}
	}

	public void initDoctor(GlwFollow mGlwFollow) {
		// Requests a scaled thumbnail by appending image parameters to the authorized photo URL.
		// The placeholder shows while loading or if loading fails.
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

	public void regiester() {
		showProgressing("正在授权..");
		// livenessRegister runs on an IO thread so the main thread is not blocked. Its Boolean
		// result comes back on the main thread, and a true result opens LivenessActivity for
		// PAGE_INTO_LIVENESS.
		Observable.just(getContext())
				.map(new Func1<Context, Boolean>() {
					@Override
					public Boolean call(Context context) {
						return faceService.livenessRegister(context);
					}
				})
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(result -> {
					hideProgressDialog();
					if (result) {
						startActivityForResult(new Intent(getContext(), LivenessActivity.class), PAGE_INTO_LIVENESS);
					} else {
						showError("授权失败");
					}
				}, error -> {
					hideProgressDialog();
					showError(getString(R.string.net_check));
				});
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK for PAGE_INTO_LIVENESS goes on. A JSON or IO error is printed, and the
		// flow ends with no message to the user.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case PAGE_INTO_LIVENESS:
				//程序返回的信息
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

	/**
	 * Succeeds only when "result" equals the exact success text. It then reads "delta" and the
	 * path in "image_best" for the comparison. Otherwise "resultcode" is used as a string resource
	 * id for the error text.
	 */
	public void doProgress(JSONObject result) throws JSONException, IOException {
		int resID;
		/**
		 * 刷脸返回结果
		 */
		resID = result.getInt("resultcode");
		String results = result.getString("result");
		LogUtil.d("验证是否成功: " + results + "\n返回码: " + resID);
		if (results.equals("验证成功")) {
			/**
			 * 图片的base64
			 */
			result.getJSONArray("imgs");
			/**
			 * 生物特征信息
			 */
			String delta = result.getString("delta");
			String path = result.getString("image_best");

			showProgressing("正在对比是否是本人...");
			// The request is built on a worker thread because compareImage reads the photo file
			// into the request body; the network call itself is then enqueued asynchronously.
			new Thread() {
				@Override
				public void run() {
					compareImage(delta, path);
				}
			}.start();
		} else {
			//对比失败，显示当前错误
			showError(getResources().getString(resID));
		}
	}

	/**
	 * A Handler made with no looper argument uses the looper of the thread that creates it. what =
	 * 1 carries an AgentInfo, what = 2 a failure, and only a true verifyResult calls
	 * useAfterCompareComplete and startUpload.
	 */
	private Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideProgressDialog();
			switch (msg.what) {
			case 0:
				//扫描失败：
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
					// The dialog is kept in the field so the listeners can dismiss it. One
					// listener only closes it, and the other also opens
					// FollowPatientSettingActivity.
					dialog = DialogUtils.showConfirmDialog(getContext(), "提示", response.msg, "去设置", "取消", new OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					}, new OnClickListener() {
						@Override
						public void onClick(View view) {
							FollowPatientSettingActivity.callMe(getContext());
							dialog.dismiss();
						}
					});
				}
				break;
			case 2:
				Toast.makeText(getContext(), "解析错误", Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		}
	};

	MaterialDialog dialog;

	/**
	 * Posts the best liveness photo and its delta with patientId, token and type "followup". A 200
	 * reply is forwarded to uiHandler as what = 1, and a network failure as what = 2.
	 */
	private void compareImage(String delta, final String path) {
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
		call.enqueue(new retrofit2.Callback<AgentInfo>() {
			@Override
			public void onResponse(Call<AgentInfo> call, Response<AgentInfo> response) {
				AgentInfo result = response.body();
				if (response.code() == 200) {
					Message msg = uiHandler.obtainMessage();
					msg.what = 1;
					msg.obj = result;
					uiHandler.sendMessage(msg);
				} else {
					hideProgressDialog();
					// On a non-200 reply the body may be null, so the HTTP status message is shown
					// instead.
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
	 * Sent without waiting, and its outcome is ignored. startUpload runs right after it
	 * regardless.
	 */
	private void useAfterCompareComplete() {
		RequestBody requestBody = new MultipartBody.Builder()
				.setType(MultipartBody.FORM)
				.addFormDataPart("patientId", Constant.patientId)
				.addFormDataPart("type", "followup")
				.addFormDataPart("token", Constant.token)
				.build();
		Call<Object> call = Api.getInstance().service.compareComplete(requestBody);
		call.enqueue(new retrofit2.Callback<Object>() {
			@Override
			public void onResponse(Call<Object> call, Response<Object> response) {
			}

			@Override
			public void onFailure(Call<Object> call, Throwable t) {
			}
		});
	}

	/**
	 * Builds the follow-up record. The video data and both photo lists are serialized to JSON
	 * strings and stored inside the outer JSON body. A 200 reply broadcasts UPDATE_CURRENT_FOLLOW
	 * on EventBus and finishes the activity.
	 */
	private void submitDataToStartFollow() {
		SubmitFollowYrs submit = new SubmitFollowYrs();
		submit.setType(1);
		submit.setReason("");
		submit.setQuestion(question);
		submit.setDiseaseId(Constant.diseaseId);
		submit.setProjectId(Constant.projectId);
		// When isHasVideo is true, videoEntity is non-null here, because submit required
		// videoPath, which is set together with it.
		if (isHasVideo) {
			SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
			video.setType(videoEntity.checkVedioType);
			video.setSize(videoEntity.checkVedioSize);
			video.setUrl(videoEntity.checkVedio);
			submit.setCoverUrl(videoEntity.coverUrl);
			submit.checkVedio = JSON.toJSONString(video);
		} else {
			// Without a required video, an empty video bean is still serialized, so the checkVedio
			// field is always a JSON string.
			SubmitFollow.CheckVedioBean video = new SubmitFollow.CheckVedioBean();
			submit.checkVedio = JSON.toJSONString(video);
		}
		List<SubmitFollow.MedicalMaterialsListBean> list = new ArrayList<>();
		if (ctUrls != null && !ctUrls.isEmpty()) {
			int size = ctUrls.size();
			for (int i = 0; i < size; i++) {
				SubmitFollow.MedicalMaterialsListBean image = new SubmitFollow.MedicalMaterialsListBean();
				image.setUrl(ctUrls.get(i).getNetUrl());
				image.setSize(ctUrls.get(i).size);
				// The stored timestamp is in seconds and is formatted by TimeUtil.
				image.setTime(TimeUtil.getFormatEssenceTime(ctUrls.get(i).getTimeStamp()));
				image.setType(ctUrls.get(i).type);
				image.setName("医学材料");
				// Since i always equals the list's current size, add(i, image) appends in order.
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
				image.setTime(TimeUtil.getFormatEssenceTime(yrsCtUrls.get(i).getTimeStamp()));
				image.setType(yrsCtUrls.get(i).type);
				image.setName("医学材料");
				listYrs.add(i, image);
			}
		}
		submit.medicalMaterialsList = JSON.toJSONString(list);
		submit.ctMaterialsList = JSON.toJSONString(listYrs);
		String json = JSON.toJSONString(submit);
		LogUtil.d("提交随访: " + json);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
		Call<ResultSubmitFollow> call = Api.getInstance().service.startFollow(body);
		call.enqueue(new retrofit2.Callback<ResultSubmitFollow>() {
			@Override
			public void onResponse(Call<ResultSubmitFollow> call, Response<ResultSubmitFollow> response) {
				if (response.code() == 200) {
					EventBus.getDefault().post(Event.UPDATE_CURRENT_FOLLOW);
					Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
					getActivity().finish();
				} else {
					Toast.makeText(getContext(), "上传失败", Toast.LENGTH_SHORT).show();
				}
				// The progress dialog is hidden on both reply branches. The failure callback hides
				// it too.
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
