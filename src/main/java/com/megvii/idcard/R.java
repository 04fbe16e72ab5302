package com.megvii.idcard;

public final class R {
    public static final class anim {
        public static final int liveness_leftout=0x7f050022;
        public static final int liveness_rightin=0x7f050023;
        public static final int scaleoutin=0x7f050032;
    }
    public static final class array {
        public static final int detect_result=0x7f0e0002;
        public static final int detect_type=0x7f0e0003;
    }
    public static final class attr {
        public static final int ratio = 0x7f0100cb;
        public static final int prefer = 0x7f0100cc;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f090026;
        public static final int activity_vertical_margin=0x7f090062;
        public static final int title_hight=0x7f090117;
    }
    public static final class drawable {
        public static final int bg_nothing=0x7f02005b;
        public static final int btn_backselect=0x7f0200af;
        public static final int btn_n=0x7f0200b1;
        public static final int btn_p=0x7f0200b2;
        public static final int circle=0x7f0200b7;
        public static final int close_btn=0x7f0200b9;
        public static final int faceid=0x7f020172;
        public static final int facepp=0x7f020173;
        public static final int ic_launcher=0x7f020187;
        public static final int idcard_desc=0x7f02018b;
        public static final int liveness_eye=0x7f0201ae;
        public static final int liveness_eye_open_closed=0x7f0201af;
        public static final int liveness_faceppinside=0x7f0201b0;
        public static final int liveness_head=0x7f0201b1;
        public static final int liveness_head_down=0x7f0201b2;
        public static final int liveness_head_left=0x7f0201b3;
        public static final int liveness_head_pitch=0x7f0201b4;
        public static final int liveness_head_right=0x7f0201b5;
        public static final int liveness_head_up=0x7f0201b6;
        public static final int liveness_head_yaw=0x7f0201b7;
        public static final int liveness_layout_bottom_tips=0x7f0201b8;
        public static final int liveness_layout_camera_mask=0x7f0201b9;
        public static final int liveness_layout_gradient_back=0x7f0201ba;
        public static final int liveness_layout_head_mask=0x7f0201bb;
        public static final int liveness_left=0x7f0201bc;
        public static final int liveness_mouth=0x7f0201bd;
        public static final int liveness_mouth_open_closed=0x7f0201be;
        public static final int liveness_phoneimage=0x7f0201bf;
        public static final int liveness_right=0x7f0201c0;
        public static final int liveness_surfacemask=0x7f0201c1;
        public static final int loading_background=0x7f0201c2;
        public static final int red=0x7f020204;
        public static final int result_failded=0x7f0201e3;
        public static final int result_img_background=0x7f0201e4;
        public static final int result_success=0x7f0201e5;
    }
    public static final class id {
        public static final int action_settings=0x7f0f03de;
        public static final int activity_loading_rootRel=0x7f0f0342;
        public static final int activity_result_bottomLinear=0x7f0f0168;
        public static final int close_btn=0x7f0f02e0;
        public static final int detection_step_image=0x7f0f0333;
        public static final int detection_step_linear=0x7f0f0331;
        public static final int detection_step_name=0x7f0f0332;
        public static final int detection_step_timeout=0x7f0f033d;
        public static final int detection_step_timeoutLinear=0x7f0f033c;
        public static final int idcardscan_layout_error_type=0x7f0f02de;
        public static final int idcardscan_layout_fps=0x7f0f02dc;
        public static final int idcardscan_layout_indicator=0x7f0f02db;
        public static final int idcardscan_layout_message=0x7f0f02dd;
        public static final int idcardscan_layout_surface=0x7f0f02da;
        public static final int idcardscan_layout_topTitle=0x7f0f02df;
        public static final int liveness_layout_bottom_tips_head=0x7f0f033a;
        public static final int liveness_layout_facemask=0x7f0f0336;
        public static final int liveness_layout_first_layout=0x7f0f0338;
        public static final int liveness_layout_head_mask=0x7f0f0337;
        public static final int liveness_layout_progressbar=0x7f0f033e;
        public static final int liveness_layout_promptText=0x7f0f033b;
        public static final int liveness_layout_rootRel=0x7f0f0334;
        public static final int liveness_layout_second_layout=0x7f0f0339;
        public static final int liveness_layout_textureview=0x7f0f0335;
        public static final int loading_back=0x7f0f0127;
        public static final int loading_expiretime=0x7f0f0347;
        public static final int loading_front=0x7f0f0126;
        public static final int loading_layout_WarrantyBar=0x7f0f0129;
        public static final int loading_layout_WarrantyText=0x7f0f012a;
        public static final int loading_layout_againWarrantyBtn=0x7f0f012b;
        public static final int loading_layout_barLinear=0x7f0f0128;
        public static final int loading_layout_btnLinear=0x7f0f0125;
        public static final int loading_layout_icon=0x7f0f0344;
        public static final int loading_layout_isVerticalBtn=0x7f0f0124;
        public static final int loading_layout_livenessBtn=0x7f0f0346;
        public static final int loading_layout_version=0x7f0f0345;
        public static final int loading_layout_versionLinear=0x7f0f0343;
        public static final int main_pos_layout=0x7f0f0330;
        public static final int result_idcard_image=0x7f0f016b;
        public static final int result_idcard_size=0x7f0f016c;
        public static final int result_next=0x7f0f0169;
        public static final int result_portrait_image=0x7f0f016d;
        public static final int result_portrait_size=0x7f0f016e;
        public static final int result_redolivenessdetection=0x7f0f016a;
        public static final int result_rotater=0x7f0f0165;
        public static final int result_status=0x7f0f0166;
        public static final int result_text_result=0x7f0f0167;
    }
    public static final class layout {
        public static final int activity_loading=0x7f040029;
        public static final int activity_result=0x7f040030;
        public static final int activity_resutl=0x7f040031;
        public static final int idcardscan_layout=0x7f0400bb;
        public static final int liveness_detection_step=0x7f0400d7;
        public static final int liveness_layout=0x7f0400d8;
        public static final int loading_layout=0x7f0400da;
    }
    public static final class menu {
        public static final int main=0x7f100000;
    }
    public static final class raw {
        public static final int meglive_eye_blink=0x7f070003;
        public static final int meglive_failed=0x7f070004;
        public static final int meglive_mouth_open=0x7f070005;
        public static final int meglive_pitch_down=0x7f070006;
        public static final int meglive_success=0x7f070007;
        public static final int meglive_well_done=0x7f070008;
        public static final int meglive_yaw=0x7f070009;
        public static final int model=0x7f07000a;
        public static final int model_liveness=0x7f07000b;
    }
    public static final class string {
        public static final int action_settings=0x7f08018d;
        public static final int app_name=0x7f08018e;
        public static final int aufail=0x7f080191;
        public static final int authok=0x7f080192;
        public static final int blink_detection=0x7f080193;
        public static final int facelost=0x7f0801a0;
        public static final int hello_world=0x7f0801a2;
        public static final int liveness_detection_failed=0x7f0801ae;
        public static final int liveness_detection_failed_action_blend=0x7f0801af;
        public static final int liveness_detection_failed_not_video=0x7f0801b0;
        public static final int liveness_detection_failed_timeout=0x7f0801b1;
        public static final int loading_confirm=0x7f0801b2;
        public static final int loading_text=0x7f0801b3;
        public static final int mouth_detection=0x7f0801b8;
        public static final int netowrk_parse_failed=0x7f0801bb;
        public static final int network_error=0x7f0801bc;
        public static final int novalidframe=0x7f0801bf;
        public static final int pos_detection=0x7f0801c0;
        public static final int steps=0x7f0801c9;
        public static final int timeout=0x7f0801ca;
        public static final int tipblink=0x7f0801cb;
        public static final int tippose=0x7f0801cc;
        public static final int tipsmouth=0x7f0801d0;
        public static final int verify_error=0x7f0801d1;
        public static final int verify_success=0x7f0801d2;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f0a000d;
        public static final int AppTheme = 0x7f0a00b2;
        public static final int custom_button = 0x7f0a01ec;
    }
    public static final class styleable {
        /** Attributes that can be used with a AutoRatioImageView.
           @see #AutoRatioImageView_prefer
           @see #AutoRatioImageView_ratio
         */
        public static final int[] AutoRatioImageView = {
            0x7f0100cb, 0x7f0100cc
        };
        /**
          <p>This symbol is the offset where the {@link com.megvii.idcard.R.attr#prefer}
          attribute's value can be found in the {@link #AutoRatioImageView} array.
        */
        public static final int AutoRatioImageView_prefer = 1;
        /**
          <p>This symbol is the offset where the {@link com.megvii.idcard.R.attr#ratio}
          attribute's value can be found in the {@link #AutoRatioImageView} array.
        */
        public static final int AutoRatioImageView_ratio = 0;
    }
}
