package com.calneno.facecompare;

public final class R {

    public static final class anim {
        public static final int liveness_leftout = 2131034146;
        public static final int liveness_rightin = 2131034147;
        public static final int scaleoutin = 2131034162;
    }

    public static final class array {
        public static final int detect_result = 2131623938;
        public static final int detect_type = 2131623939;
    }

    public static final class attr {
        public static final int prefer = 2130772172;
        public static final int ratio = 2130772171;
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131296294;
        public static final int activity_vertical_margin = 2131296354;
        public static final int title_hight = 2131296535;
    }

    public static final class drawable {
        public static final int bg_nothing = 2130837595;
        public static final int btn_backselect = 2130837679;
        public static final int btn_n = 2130837681;
        public static final int btn_p = 2130837682;
        public static final int circle = 2130837687;
        public static final int close_btn = 2130837689;
        public static final int faceid = 2130837874;
        public static final int facepp = 2130837875;
        public static final int ic_launcher = 2130837895;
        public static final int idcard_desc = 2130837899;
        public static final int liveness_eye = 2130837934;
        public static final int liveness_eye_open_closed = 2130837935;
        public static final int liveness_faceppinside = 2130837936;
        public static final int liveness_head = 2130837937;
        public static final int liveness_head_down = 2130837938;
        public static final int liveness_head_left = 2130837939;
        public static final int liveness_head_pitch = 2130837940;
        public static final int liveness_head_right = 2130837941;
        public static final int liveness_head_up = 2130837942;
        public static final int liveness_head_yaw = 2130837943;
        public static final int liveness_layout_bottom_tips = 2130837944;
        public static final int liveness_layout_camera_mask = 2130837945;
        public static final int liveness_layout_gradient_back = 2130837946;
        public static final int liveness_layout_head_mask = 2130837947;
        public static final int liveness_left = 2130837948;
        public static final int liveness_mouth = 2130837949;
        public static final int liveness_mouth_open_closed = 2130837950;
        public static final int liveness_phoneimage = 2130837951;
        public static final int liveness_right = 2130837952;
        public static final int liveness_surfacemask = 2130837953;
        public static final int loading_background = 2130837954;
        public static final int red = 2130838020;
        public static final int result_failded = 2130837987;
        public static final int result_img_background = 2130837988;
        public static final int result_success = 2130837989;
    }

    public static final class id {
        public static final int action_settings = 2131690462;
        public static final int activity_loading_rootRel = 2131690306;
        public static final int activity_result_bottomLinear = 2131689832;
        public static final int close_btn = 2131690208;
        public static final int detection_step_image = 2131690291;
        public static final int detection_step_linear = 2131690289;
        public static final int detection_step_name = 2131690290;
        public static final int detection_step_timeout = 2131690301;
        public static final int detection_step_timeoutLinear = 2131690300;
        public static final int idcardscan_layout_error_type = 2131690206;
        public static final int idcardscan_layout_fps = 2131690204;
        public static final int idcardscan_layout_indicator = 2131690203;
        public static final int idcardscan_layout_message = 2131690205;
        public static final int idcardscan_layout_surface = 2131690202;
        public static final int idcardscan_layout_topTitle = 2131690207;
        public static final int liveness_layout_bottom_tips_head = 2131690298;
        public static final int liveness_layout_facemask = 2131690294;
        public static final int liveness_layout_first_layout = 2131690296;
        public static final int liveness_layout_head_mask = 2131690295;
        public static final int liveness_layout_progressbar = 2131690302;
        public static final int liveness_layout_promptText = 2131690299;
        public static final int liveness_layout_rootRel = 2131690292;
        public static final int liveness_layout_second_layout = 2131690297;
        public static final int liveness_layout_textureview = 2131690293;
        public static final int loading_back = 2131689767;
        public static final int loading_expiretime = 2131690311;
        public static final int loading_front = 2131689766;
        public static final int loading_layout_WarrantyBar = 2131689769;
        public static final int loading_layout_WarrantyText = 2131689770;
        public static final int loading_layout_againWarrantyBtn = 2131689771;
        public static final int loading_layout_barLinear = 2131689768;
        public static final int loading_layout_btnLinear = 2131689765;
        public static final int loading_layout_icon = 2131690308;
        public static final int loading_layout_isVerticalBtn = 2131689764;
        public static final int loading_layout_livenessBtn = 2131690310;
        public static final int loading_layout_version = 2131690309;
        public static final int loading_layout_versionLinear = 2131690307;
        public static final int main_pos_layout = 2131690288;
        public static final int result_idcard_image = 2131689835;
        public static final int result_idcard_size = 2131689836;
        public static final int result_next = 2131689833;
        public static final int result_portrait_image = 2131689837;
        public static final int result_portrait_size = 2131689838;
        public static final int result_redolivenessdetection = 2131689834;
        public static final int result_rotater = 2131689829;
        public static final int result_status = 2131689830;
        public static final int result_text_result = 2131689831;
    }

    public static final class layout {
        public static final int activity_loading = 2130968617;
        public static final int activity_result = 2130968624;
        public static final int activity_resutl = 2130968625;
        public static final int idcardscan_layout = 2130968763;
        public static final int liveness_detection_step = 2130968791;
        public static final int liveness_layout = 2130968792;
        public static final int loading_layout = 2130968794;
    }

    public static final class menu {
        public static final int main = 2131755008;
    }

    public static final class raw {
        public static final int meglive_eye_blink = 2131165187;
        public static final int meglive_failed = 2131165188;
        public static final int meglive_mouth_open = 2131165189;
        public static final int meglive_pitch_down = 2131165190;
        public static final int meglive_success = 2131165191;
        public static final int meglive_well_done = 2131165192;
        public static final int meglive_yaw = 2131165193;
        public static final int model = 2131165194;
        public static final int model_liveness = 2131165195;
    }

    public static final class string {
        public static final int action_settings = 2131231117;
        public static final int app_name = 2131231118;
        public static final int aufail = 2131231121;
        public static final int authok = 2131231122;
        public static final int blink_detection = 2131231123;
        public static final int facelost = 2131231136;
        public static final int hello_world = 2131231138;
        public static final int liveness_detection_failed = 2131231150;
        public static final int liveness_detection_failed_action_blend = 2131231151;
        public static final int liveness_detection_failed_not_video = 2131231152;
        public static final int liveness_detection_failed_timeout = 2131231153;
        public static final int loading_confirm = 2131231154;
        public static final int loading_text = 2131231155;
        public static final int mouth_detection = 2131231160;
        public static final int netowrk_parse_failed = 2131231163;
        public static final int network_error = 2131231164;
        public static final int novalidframe = 2131231167;
        public static final int pos_detection = 2131231168;
        public static final int steps = 2131231177;
        public static final int timeout = 2131231178;
        public static final int tipblink = 2131231179;
        public static final int tippose = 2131231180;
        public static final int tipsmouth = 2131231184;
        public static final int verify_error = 2131231185;
        public static final int verify_success = 2131231186;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131361805;
        public static final int AppTheme = 2131361970;
        public static final int custom_button = 2131362284;
    }

    public static final class styleable {
        public static final int AutoRatioImageView_prefer = 1;
        public static final int AutoRatioImageView_ratio = 0;
        public static final int[] AutoRatioImageView = {2130772171, 2130772172};
    }
}
