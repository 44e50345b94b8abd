/*
 * Turns numeric business result codes into user-facing text taken from the module's string
 * resources. The int overload walks one long equality chain and returns the resolved resource
 * string, or null for codes it does not map. The BizCodeModel overload calls the int overload
 * first, falls back to the model's own message and then to a generic unknown-error string, and
 * logs whichever text it picked. No state is kept between calls apart from the constant log tag,
 * so the methods need no set-up and no particular call order.
 */
package com.lanvilio.module.common.utils;

import android.text.TextUtils;

import com.lanvilio.base.AppWrapper;
import com.lanvilio.base.debug.YLog;
import com.lanvilio.module.common.R;
import com.lanvilio.ylservice.model.BizCodeModel;
import com.lanvilio.ylservice.model.SipReasonInfo;

import java.util.List;

/**
 * Static helpers only; nothing is cached, so each call resolves its resource again through
 * AppWrapper.
 */
public class ErrorUtils {

    /**
     * Log tag for the single info line written by the BizCodeModel overload.
     */
    private static final String TAG = "ErrorUtils";

    public static String getBizCodeMessage(int bizCode) {
        int msg = 0;
        // The chain stops at the first equal literal, so when the same code is tested in more than
        // one branch, the earliest branch decides its resource. To change the text for a code,
        // find its first occurrence in this chain, because edits further down have no effect for
        // that value.
        if (bizCode == 900400) {
            msg = R.string.err_900400;
        } else if (bizCode == 900401) {
            msg = R.string.err_900401;
        } else if (bizCode == 900403) {
            msg = R.string.err_900403;
        } else if (bizCode == 900404) {
            msg = R.string.err_900404;
        } else if (bizCode == 900406) {
            msg = R.string.err_900406;
        } else if (bizCode == 900408) {
            msg = R.string.err_900408;
        } else if (bizCode == 900409) {
            msg = R.string.err_900409;
        } else if (bizCode == 900412) {
            msg = R.string.err_900412;
        } else if (bizCode == 900500) {
            msg = R.string.err_900500;
        } else if (bizCode == 900501) {
            msg = R.string.err_900501;
        } else if (bizCode == 901000) {
            msg = R.string.err_901000;
        } else if (bizCode == 901001) {
            msg = R.string.err_901001;
        } else if (bizCode == 901002) {
            msg = R.string.err_901002;
        } else if (bizCode == 901003) {
            msg = R.string.err_901003;
        } else if (bizCode == 901004) {
            msg = R.string.err_901004;
        } else if (bizCode == 901005) {
            msg = R.string.err_901005;
        } else if (bizCode == 901006) {
            msg = R.string.err_901006;
        } else if (bizCode == 901007) {
            msg = R.string.err_901007;
        } else if (bizCode == 901008) {
            msg = R.string.err_901008;
        } else if (bizCode == 901009) {
            msg = R.string.err_901009;
        } else if (bizCode == 901010) {
            msg = R.string.err_901010;
        } else if (bizCode == 901011) {
            msg = R.string.err_901011;
        } else if (bizCode == 901012) {
            msg = R.string.err_901012;
        } else if (bizCode == 901013) {
            msg = R.string.err_901013;
        } else if (bizCode == 901014) {
            msg = R.string.err_901014;
        } else if (bizCode == 901018) {
            msg = R.string.err_901018;
        } else if (bizCode == 901048) {
            msg = R.string.err_901048;
        } else if (bizCode == 901100) {
            msg = R.string.err_901100;
        } else if (bizCode == 901101) {
            msg = R.string.err_901101;
        } else if (bizCode == 901102) {
            msg = R.string.err_901102;
        } else if (bizCode == 901103) {
            msg = R.string.err_901103;
        } else if (bizCode == 901104) {
            msg = R.string.err_901104;
        } else if (bizCode == 901105) {
            msg = R.string.err_901105;
        } else if (bizCode == 901200) {
            msg = R.string.err_901200;
        } else if (bizCode == 901201) {
            msg = R.string.err_901201;
        } else if (bizCode == 901202) {
            msg = R.string.err_901202;
        } else if (bizCode == 901203) {
            msg = R.string.err_901203;
        } else if (bizCode == 901204) {
            msg = R.string.err_901204;
        } else if (bizCode == 901205) {
            msg = R.string.err_901205;
        } else if (bizCode == 901206) {
            msg = R.string.err_901206;
        } else if (bizCode == 901300) {
            msg = R.string.err_901300;
        } else if (bizCode == 901301) {
            msg = R.string.err_901301;
        } else if (bizCode == 901302) {
            msg = R.string.err_901302;
        } else if (bizCode == 901303) {
            msg = R.string.err_901303;
        } else if (bizCode == 901304) {
            msg = R.string.err_901304;
        } else if (bizCode == 901407) {
            msg = R.string.err_901407;
        } else if (bizCode == 901305) {
            msg = R.string.err_901305;
        } else if (bizCode == 901306) {
            msg = R.string.err_901306;
        } else if (bizCode == 901307) {
            msg = R.string.err_901307;
        } else if (bizCode == 901308) {
            msg = R.string.err_901308;
        } else if (bizCode == 901309) {
            msg = R.string.err_901309;
        } else if (bizCode == 901310) {
            msg = R.string.err_901310;
        } else if (bizCode == 901311) {
            msg = R.string.err_901311;
        } else if (bizCode == 901312) {
            msg = R.string.err_901312;
        } else if (bizCode == 901313) {
            msg = R.string.err_901313;
        } else if (bizCode == 901314) {
            msg = R.string.err_901314;
        } else if (bizCode == 901315) {
            msg = R.string.err_901315;
        } else if (bizCode == 901316) {
            msg = R.string.err_901316;
        } else if (bizCode == 901317) {
            msg = R.string.err_901317;
        } else if (bizCode == 901318) {
            msg = R.string.err_901318;
        } else if (bizCode == 901319) {
            msg = R.string.err_901319;
        } else if (bizCode == 901320) {
            msg = R.string.err_901320;
        } else if (bizCode == 901324) {
            msg = R.string.err_901324;
        } else if (bizCode == 901325) {
            msg = R.string.err_901325;
        } else if (bizCode == 901326) {
            msg = R.string.err_901326;
        } else if (bizCode == 901327) {
            msg = R.string.err_901327;
        } else if (bizCode == 901328) {
            msg = R.string.err_901328;
        } else if (bizCode == 901329) {
            msg = R.string.err_901329;
        } else if (bizCode == 901330) {
            msg = R.string.err_901330;
        } else if (bizCode == 901331) {
            msg = R.string.err_901331;
        } else if (bizCode == 901332) {
            msg = R.string.err_901332;
        } else if (bizCode == 901333) {
            msg = R.string.err_901333;
        } else if (bizCode == 901334) {
            msg = R.string.err_901334;
        } else if (bizCode == 901335) {
            msg = R.string.err_901335;
        } else if (bizCode == 901336) {
            msg = R.string.err_901336;
        } else if (bizCode == 901337) {
            msg = R.string.err_901337;
        } else if (bizCode == 901338) {
            msg = R.string.err_901338;
        } else if (bizCode == 901339) {
            msg = R.string.err_901339;
        } else if (bizCode == 901340) {
            msg = R.string.err_901340;
        } else if (bizCode == 901341) {
            msg = R.string.err_901341;
        } else if (bizCode == 901400) {
            msg = R.string.err_901400;
        } else if (bizCode == 901401) {
            msg = R.string.err_901401;
        } else if (bizCode == 901402) {
            msg = R.string.err_901402;
        } else if (bizCode == 901403) {
            msg = R.string.err_901403;
        } else if (bizCode == 901404) {
            msg = R.string.err_901404;
        } else if (bizCode == 901405) {
            msg = R.string.err_901405;
        } else if (bizCode == 901406) {
            msg = R.string.err_901406;
        } else if (bizCode == 901407) {
            msg = R.string.err_901407;
        } else if (bizCode == 901408) {
            msg = R.string.err_901408;
        } else if (bizCode == 901409) {
            msg = R.string.err_901409;
        } else if (bizCode == 901410) {
            msg = R.string.err_901410;
        } else if (bizCode == 901411) {
            msg = R.string.err_901411;
        } else if (bizCode == 901412) {
            msg = R.string.err_901412;
        } else if (bizCode == 901413) {
            msg = R.string.err_901413;
        } else if (bizCode == 901414) {
            msg = R.string.err_901414;
        } else if (bizCode == 901415) {
            msg = R.string.err_901415;
        } else if (bizCode == 901416) {
            msg = R.string.err_901416;
        } else if (bizCode == 901417) {
            msg = R.string.err_901417;
        } else if (bizCode == 901418) {
            msg = R.string.err_901418;
        } else if (bizCode == 901419) {
            msg = R.string.err_901419;
        } else if (bizCode == 901420) {
            msg = R.string.err_901420;
        } else if (bizCode == 901421) {
            msg = R.string.err_901421;
        } else if (bizCode == 901422) {
            msg = R.string.err_901422;
        } else if (bizCode == 901423) {
            msg = R.string.err_901423;
        } else if (bizCode == 901424) {
            msg = R.string.err_901424;
        } else if (bizCode == 901425) {
            msg = R.string.err_901425;
        } else if (bizCode == 901426) {
            msg = R.string.err_901426;
        } else if (bizCode == 901427) {
            msg = R.string.err_901427;
        } else if (bizCode == 901428) {
            msg = R.string.err_901428;
        } else if (bizCode == 901429) {
            msg = R.string.err_901429;
        } else if (bizCode == 901430) {
            msg = R.string.err_901430;
        } else if (bizCode == 901431) {
            msg = R.string.err_901431;
        } else if (bizCode == 901500) {
            msg = R.string.err_901500;
        } else if (bizCode == 901501) {
            msg = R.string.err_901501;
        } else if (bizCode == 901502) {
            msg = R.string.err_901502;
        } else if (bizCode == 901503) {
            msg = R.string.err_901503;
        } else if (bizCode == 220033) {
            msg = R.string.err_220033;
        } else if (bizCode == 220071) {
            msg = R.string.err_220071;
        } else if (bizCode == 901433) {
            msg = R.string.err_901433;
        } else if (bizCode == 902000) {
            msg = R.string.err_902000;
        } else if (bizCode == 902001) {
            msg = R.string.err_902001;
        } else if (bizCode == 902002) {
            msg = R.string.err_902002;
        } else if (bizCode == 902003) {
            msg = R.string.err_902003;
        } else if (bizCode == 902004) {
            msg = R.string.err_902004;
        } else if (bizCode == 902005) {
            return null;
        } else if (bizCode == 902006) {
            msg = R.string.err_902006;
        } else if (bizCode == 902007) {
            msg = R.string.err_902007;
        } else if (bizCode == 902008) {
            msg = R.string.err_902008;
        } else if (bizCode == 902009) {
            msg = R.string.err_902009;
        } else if (bizCode == 902100) {
            msg = R.string.err_902100;
        } else if (bizCode == 902101) {
            msg = R.string.err_902101;
        } else if (bizCode == 902102) {
            msg = R.string.err_902102;
        } else if (bizCode == 902103) {
            msg = R.string.err_902103;
        } else if (bizCode == 902104) {
            msg = R.string.err_902104;
        } else if (bizCode == 902105) {
            msg = R.string.err_902105;
        } else if (bizCode == 902106) {
            msg = R.string.err_902106;
        } else if (bizCode == 902107) {
            msg = R.string.err_902107;
        } else if (bizCode == 902108) {
            msg = R.string.err_902108;
        } else if (bizCode == 902109) {
            msg = R.string.err_902109;
        } else if (bizCode == 902200) {
            msg = R.string.err_902200;
        } else if (bizCode == 902400) {
            msg = R.string.err_902400;
        } else if (bizCode == 902401) {
            msg = R.string.err_902401;
        } else if (bizCode == 902402) {
            msg = R.string.err_902402;
        } else if (bizCode == 902403) {
            msg = R.string.err_902403;
        } else if (bizCode == 902404) {
            msg = R.string.err_902404;
        } else if (bizCode == 902405) {
            msg = R.string.err_902405;
        } else if (bizCode == 902406) {
            msg = R.string.err_902406;
        } else if (bizCode == 902407) {
            msg = R.string.err_902407;
        } else if (bizCode == 902408) {
            msg = R.string.err_902408;
        } else if (bizCode == 902409) {
            msg = R.string.err_902409;
        } else if (bizCode == 902410) {
            msg = R.string.err_902410;
        } else if (bizCode == 902411) {
            msg = R.string.err_902411;
        } else if (bizCode == 902412) {
            msg = R.string.err_902412;
        } else if (bizCode == 902413) {
            msg = R.string.err_902413;
        } else if (bizCode == 902414) {
            msg = R.string.err_902414;
        } else if (bizCode == 902415) {
            msg = R.string.err_902415;
        } else if (bizCode == 902416) {
            msg = R.string.err_902416;
        } else if (bizCode == 902417) {
            msg = R.string.err_902417;
        } else if (bizCode == 902418) {
            msg = R.string.err_902418;
        } else if (bizCode == 902419) {
            msg = R.string.err_902419;
        } else if (bizCode == 902420) {
            msg = R.string.err_902420;
        } else if (bizCode == 902500) {
            msg = R.string.err_902500;
        } else if (bizCode == 902501) {
            msg = R.string.err_902501;
        } else if (bizCode == 902502) {
            msg = R.string.err_902502;
        } else if (bizCode == 902503) {
            msg = R.string.err_902503;
        } else if (bizCode == 902504) {
            msg = R.string.err_902504;
        } else if (bizCode == 902505) {
            msg = R.string.err_902505;
        } else if (bizCode == 902506) {
            msg = R.string.err_902506;
        } else if (bizCode == 902507) {
            msg = R.string.err_902507;
        } else if (bizCode == 902508) {
            msg = R.string.err_902508;
        } else if (bizCode == 902509) {
            msg = R.string.err_902509;
        } else if (bizCode == 902510) {
            msg = R.string.err_902510;
        } else if (bizCode == 902511) {
            msg = R.string.err_902511;
        } else if (bizCode == 902512) {
            msg = R.string.err_902512;
        } else if (bizCode == 902513) {
            msg = R.string.err_902513;
        } else if (bizCode == 902514) {
            msg = R.string.err_902514;
        } else if (bizCode == 902600) {
            msg = R.string.err_902600;
        } else if (bizCode == 902601) {
            msg = R.string.err_902601;
        } else if (bizCode == 902700) {
            msg = R.string.err_902700;
        } else if (bizCode == 902701) {
            msg = R.string.err_902701;
        } else if (bizCode == 902702) {
            msg = R.string.err_902702;
        } else if (bizCode == 902800) {
            msg = R.string.err_902800;
        } else if (bizCode == 902801) {
            msg = R.string.err_902801;
        } else if (bizCode == 902802) {
            msg = R.string.err_902802;
        } else if (bizCode == 902803) {
            msg = R.string.err_902803;
        } else if (bizCode == 902804) {
            msg = R.string.err_902804;
        } else if (bizCode == 902805) {
            msg = R.string.err_902805;
        } else if (bizCode == 902806) {
            msg = R.string.err_902806;
        } else if (bizCode == 902807) {
            msg = R.string.err_902807;
        } else if (bizCode == 902808) {
            msg = R.string.err_902808;
        } else if (bizCode == 902809) {
            msg = R.string.err_902809;
        } else if (bizCode == 902810) {
            msg = R.string.err_902810;
        } else if (bizCode == 902811) {
            msg = R.string.err_902811;
        } else if (bizCode == 902812) {
            msg = R.string.err_902812;
        } else if (bizCode == 902813) {
            msg = R.string.err_902813;
        } else if (bizCode == 902814) {
            msg = R.string.err_902814;
        } else if (bizCode == 902815) {
            msg = R.string.err_902815;
        } else if (bizCode == 902816) {
            msg = R.string.err_902816;
        } else if (bizCode == 902817) {
            msg = R.string.err_902817;
        } else if (bizCode == 902818) {
            msg = R.string.err_902818;
        } else if (bizCode == 902821) {
            msg = R.string.err_902821;
        } else if (bizCode == 902822) {
            msg = R.string.err_902822;
        } else if (bizCode == 902823) {
            msg = R.string.err_902823;
        } else if (bizCode == 902824) {
            msg = R.string.err_902824;
        } else if (bizCode == 902825) {
            msg = R.string.err_902825;
        } else if (bizCode == 902900) {
            msg = R.string.err_902900;
        } else if (bizCode == 903000) {
            msg = R.string.err_903000;
        } else if (bizCode == 903001) {
            msg = R.string.err_903001;
        } else if (bizCode == 903002) {
            msg = R.string.err_903002;
        } else if (bizCode == 903003) {
            msg = R.string.err_903003;
        } else if (bizCode == 903100) {
            msg = R.string.err_903100;
        } else if (bizCode == 903101) {
            msg = R.string.err_903101;
        } else if (bizCode == 900200) {
            msg = R.string.err_900200;
        } else if (bizCode == 900400) {
            msg = R.string.err_900400;
        } else if (bizCode == 900401) {
            msg = R.string.err_900401;
        } else if (bizCode == 900403) {
            msg = R.string.err_900403;
        } else if (bizCode == 900404) {
            msg = R.string.err_900404;
        } else if (bizCode == 900408) {
            msg = R.string.err_900408;
        } else if (bizCode == 900409) {
            msg = R.string.err_900409;
        } else if (bizCode == 900429) {
            msg = R.string.err_900429;
        } else if (bizCode == 900500) {
            msg = R.string.err_900500;
        } else if (bizCode == 900501) {
            msg = R.string.err_900501;
        } else if (bizCode == 900503) {
            msg = R.string.err_900503;
        } else if (bizCode == 900599) {
            msg = R.string.err_900599;
        } else if (bizCode == 901000) {
            msg = R.string.err_901000;
        } else if (bizCode == 901001) {
            msg = R.string.err_901001;
        } else if (bizCode == 901002) {
            msg = R.string.err_901002;
        } else if (bizCode == 901003) {
            msg = R.string.err_901003;
        } else if (bizCode == 901004) {
            msg = R.string.err_901004;
        } else if (bizCode == 901005) {
            msg = R.string.err_901005;
        } else if (bizCode == 901006) {
            msg = R.string.err_901006;
        } else if (bizCode == 901007) {
            msg = R.string.err_901007;
        } else if (bizCode == 901008) {
            msg = R.string.err_901008;
        } else if (bizCode == 901009) {
            msg = R.string.err_901009;
        } else if (bizCode == 901010) {
            msg = R.string.err_901010;
        } else if (bizCode == 901011) {
            msg = R.string.err_901011;
        } else if (bizCode == 901012) {
            msg = R.string.err_901012;
        } else if (bizCode == 901013) {
            msg = R.string.err_901013;
        } else if (bizCode == 901014) {
            msg = R.string.err_901014;
        } else if (bizCode == 901015) {
            msg = R.string.err_901015;
        } else if (bizCode == 901016) {
            msg = R.string.err_901016;
        } else if (bizCode == 901017) {
            msg = R.string.err_901017;
        } else if (bizCode == 901018) {
            msg = R.string.err_901018;
        } else if (bizCode == 901019) {
            msg = R.string.err_901019;
        } else if (bizCode == 901020) {
            msg = R.string.err_901020;
        } else if (bizCode == 901021) {
            msg = R.string.err_901021;
        } else if (bizCode == 901022) {
            msg = R.string.err_901022;
        } else if (bizCode == 901023) {
            msg = R.string.err_901023;
        } else if (bizCode == 901024) {
            msg = R.string.err_901024;
        } else if (bizCode == 901025) {
            msg = R.string.err_901025;
        } else if (bizCode == 901053) {
            msg = R.string.err_901053;
        } else if (bizCode == 901054) {
            msg = R.string.err_901054;
        } else if (bizCode == 901055) {
            msg = R.string.err_901055;
        } else if (bizCode == 901056) {
            msg = R.string.err_901056;
        } else if (bizCode == 901100) {
            msg = R.string.err_901100;
        } else if (bizCode == 901101) {
            msg = R.string.err_901101;
        } else if (bizCode == 901102) {
            msg = R.string.err_901102;
        } else if (bizCode == 901103) {
            msg = R.string.err_901103;
        } else if (bizCode == 901104) {
            msg = R.string.err_901104;
        } else if (bizCode == 901105) {
            msg = R.string.err_901105;
        } else if (bizCode == 901106) {
            msg = R.string.err_901106;
        } else if (bizCode == 901107) {
            msg = R.string.err_901107;
        } else if (bizCode == 901108) {
            msg = R.string.err_901108;
        } else if (bizCode == 901109) {
            msg = R.string.err_901109;
        } else if (bizCode == 901110) {
            msg = R.string.err_901110;
        } else if (bizCode == 901112) {
            msg = R.string.err_901112;
        } else if (bizCode == 901113) {
            msg = R.string.err_901113;
        } else if (bizCode == 901115) {
            msg = R.string.err_901115;
        } else if (bizCode == 901200) {
            msg = R.string.err_901200;
        } else if (bizCode == 901201) {
            msg = R.string.err_901201;
        } else if (bizCode == 901202) {
            msg = R.string.err_901202;
        } else if (bizCode == 901203) {
            msg = R.string.err_901203;
        } else if (bizCode == 901204) {
            msg = R.string.err_901204;
        } else if (bizCode == 901205) {
            msg = R.string.err_901205;
        } else if (bizCode == 901206) {
            msg = R.string.err_901206;
        } else if (bizCode == 901207) {
            msg = R.string.err_901207;
        } else if (bizCode == 901208) {
            msg = R.string.err_901208;
        } else if (bizCode == 901209) {
            msg = R.string.err_901209;
        } else if (bizCode == 901210) {
            msg = R.string.err_901210;
        } else if (bizCode == 901300) {
            msg = R.string.err_901300;
        } else if (bizCode == 901301) {
            msg = R.string.err_901301;
        } else if (bizCode == 901302) {
            msg = R.string.err_901302;
        } else if (bizCode == 901303) {
            msg = R.string.err_901303;
        } else if (bizCode == 901304) {
            msg = R.string.err_901304;
        } else if (bizCode == 901305) {
            msg = R.string.err_901305;
        } else if (bizCode == 901306) {
            msg = R.string.err_901306;
        } else if (bizCode == 901307) {
            msg = R.string.err_901307;
        } else if (bizCode == 901308) {
            msg = R.string.err_901308;
        } else if (bizCode == 901309) {
            msg = R.string.err_901309;
        } else if (bizCode == 901310) {
            msg = R.string.err_901310;
        } else if (bizCode == 901311) {
            msg = R.string.err_901311;
        } else if (bizCode == 901312) {
            msg = R.string.err_901312;
        } else if (bizCode == 901313) {
            msg = R.string.err_901313;
        } else if (bizCode == 901314) {
            msg = R.string.err_901314;
        } else if (bizCode == 901315) {
            msg = R.string.err_901315;
        } else if (bizCode == 901316) {
            msg = R.string.err_901316;
        } else if (bizCode == 901317) {
            msg = R.string.err_901317;
        } else if (bizCode == 901318) {
            msg = R.string.err_901318;
        } else if (bizCode == 901319) {
            msg = R.string.err_901319;
        } else if (bizCode == 901320) {
            msg = R.string.err_901320;
        } else if (bizCode == 901321) {
            msg = R.string.err_901321;
        } else if (bizCode == 901322) {
            msg = R.string.err_901322;
        } else if (bizCode == 901323) {
            msg = R.string.err_901323;
        } else if (bizCode == 901324) {
            msg = R.string.err_901324;
        } else if (bizCode == 901325) {
            msg = R.string.err_901325;
        } else if (bizCode == 901326) {
            msg = R.string.err_901326;
        } else if (bizCode == 901327) {
            msg = R.string.err_901327;
        } else if (bizCode == 901328) {
            msg = R.string.err_901328;
        } else if (bizCode == 901329) {
            msg = R.string.err_901329;
        } else if (bizCode == 901330) {
            msg = R.string.err_901330;
        } else if (bizCode == 901331) {
            msg = R.string.err_901331;
        } else if (bizCode == 901332) {
            msg = R.string.err_901332;
        } else if (bizCode == 901333) {
            msg = R.string.err_901333;
        } else if (bizCode == 901334) {
            msg = R.string.err_901334;
        } else if (bizCode == 901335) {
            msg = R.string.err_901335;
        } else if (bizCode == 901336) {
            msg = R.string.err_901336;
        } else if (bizCode == 901337) {
            msg = R.string.err_901337;
        } else if (bizCode == 901338) {
            msg = R.string.err_901338;
        } else if (bizCode == 901339) {
            msg = R.string.err_901339;
        } else if (bizCode == 901340) {
            msg = R.string.err_901340;
        } else if (bizCode == 901341) {
            msg = R.string.err_901341;
        } else if (bizCode == 901342) {
            msg = R.string.err_901342;
        } else if (bizCode == 901343) {
            msg = R.string.err_901343;
        } else if (bizCode == 901344) {
            msg = R.string.err_901344;
        } else if (bizCode == 901345) {
            msg = R.string.err_901345;
        } else if (bizCode == 901346) {
            msg = R.string.err_901346;
        } else if (bizCode == 901347) {
            msg = R.string.err_901347;
        } else if (bizCode == 901348) {
            msg = R.string.err_901348;
        } else if (bizCode == 901349) {
            msg = R.string.err_901349;
        } else if (bizCode == 901350) {
            msg = R.string.err_901350;
        } else if (bizCode == 901351) {
            msg = R.string.err_901351;
        } else if (bizCode == 901352) {
            msg = R.string.err_901352;
        } else if (bizCode == 901353) {
            msg = R.string.err_901353;
        } else if (bizCode == 901354) {
            msg = R.string.err_901354;
        } else if (bizCode == 901355) {
            msg = R.string.err_901355;
        } else if (bizCode == 901356) {
            msg = R.string.err_901356;
        } else if (bizCode == 901357) {
            msg = R.string.err_901357;
        } else if (bizCode == 901358) {
            msg = R.string.err_901358;
        } else if (bizCode == 901359) {
            msg = R.string.err_901359;
        } else if (bizCode == 901360) {
            msg = R.string.err_901360;
        } else if (bizCode == 901361) {
            msg = R.string.err_901361;
        } else if (bizCode == 901362) {
            msg = R.string.err_901362;
        } else if (bizCode == 901363) {
            msg = R.string.err_901363;
        } else if (bizCode == 901364) {
            msg = R.string.err_901364;
        } else if (bizCode == 901365) {
            msg = R.string.err_901365;
        } else if (bizCode == 901366) {
            msg = R.string.err_901366;
        } else if (bizCode == 901367) {
            msg = R.string.err_901367;
        } else if (bizCode == 901369) {
            msg = R.string.err_901369;
        } else if (bizCode == 901370) {
            msg = R.string.err_901370;
        } else if (bizCode == 901400) {
            msg = R.string.err_901400;
        } else if (bizCode == 901401) {
            msg = R.string.err_901401;
        } else if (bizCode == 901402) {
            msg = R.string.err_901402;
        } else if (bizCode == 901403) {
            msg = R.string.err_901403;
        } else if (bizCode == 901404) {
            msg = R.string.err_901404;
        } else if (bizCode == 901405) {
            msg = R.string.err_901405;
        } else if (bizCode == 901406) {
            msg = R.string.err_901406;
        } else if (bizCode == 901407) {
            msg = R.string.err_901407;
        } else if (bizCode == 901408) {
            msg = R.string.err_901408;
        } else if (bizCode == 901409) {
            msg = R.string.err_901409;
        } else if (bizCode == 901410) {
            msg = R.string.err_901410;
        } else if (bizCode == 901411) {
            msg = R.string.err_901411;
        } else if (bizCode == 901412) {
            msg = R.string.err_901412;
        } else if (bizCode == 901413) {
            msg = R.string.err_901413;
        } else if (bizCode == 901414) {
            msg = R.string.err_901414;
        } else if (bizCode == 901415) {
            msg = R.string.err_901415;
        } else if (bizCode == 901416) {
            msg = R.string.err_901416;
        } else if (bizCode == 901417) {
            msg = R.string.err_901417;
        } else if (bizCode == 901418) {
            msg = R.string.err_901418;
        } else if (bizCode == 901419) {
            msg = R.string.err_901419;
        } else if (bizCode == 901420) {
            msg = R.string.err_901420;
        } else if (bizCode == 901421) {
            msg = R.string.err_901421;
        } else if (bizCode == 901422) {
            msg = R.string.err_901422;
        } else if (bizCode == 901423) {
            msg = R.string.err_901423;
        } else if (bizCode == 901424) {
            msg = R.string.err_901424;
        } else if (bizCode == 901425) {
            msg = R.string.err_901425;
        } else if (bizCode == 901426) {
            msg = R.string.err_901426;
        } else if (bizCode == 901427) {
            msg = R.string.err_901427;
        } else if (bizCode == 901428) {
            msg = R.string.err_901428;
        } else if (bizCode == 901429) {
            msg = R.string.err_901429;
        } else if (bizCode == 901430) {
            msg = R.string.err_901430;
        } else if (bizCode == 901431) {
            msg = R.string.err_901431;
        } else if (bizCode == 901432) {
            msg = R.string.err_901432;
        } else if (bizCode == 901433) {
            msg = R.string.err_901433;
        } else if (bizCode == 901434) {
            msg = R.string.err_901434;
        } else if (bizCode == 901435) {
            msg = R.string.err_901435;
        } else if (bizCode == 901436) {
            msg = R.string.err_901436;
        } else if (bizCode == 901437) {
            msg = R.string.err_901437;
        } else if (bizCode == 901438) {
            msg = R.string.err_901438;
        } else if (bizCode == 901439) {
            msg = R.string.err_901439;
        } else if (bizCode == 901440) {
            msg = R.string.err_901440;
        } else if (bizCode == 901441) {
            msg = R.string.err_901441;
        } else if (bizCode == 901442) {
            msg = R.string.err_901442;
        } else if (bizCode == 901443) {
            msg = R.string.err_901443;
        } else if (bizCode == 901444) {
            msg = R.string.err_901444;
        } else if (bizCode == 901445) {
            msg = R.string.err_901445;
        } else if (bizCode == 901446) {
            msg = R.string.err_901446;
        } else if (bizCode == 901447) {
            msg = R.string.err_901447;
        } else if (bizCode == 901448) {
            msg = R.string.err_901448;
        } else if (bizCode == 901449) {
            msg = R.string.err_901449;
        } else if (bizCode == 901450) {
            msg = R.string.err_901450;
        } else if (bizCode == 901451) {
            msg = R.string.err_901451;
        } else if (bizCode == 901452) {
            msg = R.string.err_901452;
        } else if (bizCode == 901453) {
            msg = R.string.err_901453;
        } else if (bizCode == 901454) {
            msg = R.string.err_901454;
        } else if (bizCode == 901455) {
            msg = R.string.err_901455;
        } else if (bizCode == 901456) {
            msg = R.string.err_901456;
        } else if (bizCode == 901457) {
            msg = R.string.err_901457;
        } else if (bizCode == 901458) {
            msg = R.string.err_901458;
        } else if (bizCode == 901459) {
            msg = R.string.err_901459;
        } else if (bizCode == 901460) {
            msg = R.string.err_901460;
        } else if (bizCode == 901461) {
            msg = R.string.err_901461;
        } else if (bizCode == 901462) {
            msg = R.string.err_901462;
        } else if (bizCode == 901463) {
            msg = R.string.err_901463;
        } else if (bizCode == 901464) {
            msg = R.string.err_901464;
        } else if (bizCode == 901466) {
            msg = R.string.err_901466;
        } else if (bizCode == 901467) {
            msg = R.string.err_901467;
        } else if (bizCode == 901468) {
            msg = R.string.err_901468;
        } else if (bizCode == 901469) {
            msg = R.string.err_901469;
        } else if (bizCode == 901470) {
            msg = R.string.err_901470;
        } else if (bizCode == 901471) {
            msg = R.string.err_901471;
        } else if (bizCode == 901472) {
            msg = R.string.err_901472;
        } else if (bizCode == 901473) {
            msg = R.string.err_901473;
        } else if (bizCode == 901474) {
            msg = R.string.err_901474;
        } else if (bizCode == 901475) {
            msg = R.string.err_901475;
        } else if (bizCode == 901476) {
            msg = R.string.err_901476;
        } else if (bizCode == 901477) {
            msg = R.string.err_901477;
        } else if (bizCode == 901478) {
            msg = R.string.err_901478;
        } else if (bizCode == 901479) {
            msg = R.string.err_901479;
        } else if (bizCode == 901480) {
            msg = R.string.err_901480;
        } else if (bizCode == 901481) {
            msg = R.string.err_901481;
        } else if (bizCode == 901482) {
            msg = R.string.err_901482;
        } else if (bizCode == 901483) {
            msg = R.string.err_901483;
        } else if (bizCode == 901484) {
            msg = R.string.err_901484;
        } else if (bizCode == 901495) {
            msg = R.string.err_901495;
        } else if (bizCode == 901496) {
            msg = R.string.err_901496;
        } else if (bizCode == 901497) {
            msg = R.string.err_901497;
        } else if (bizCode == 901498) {
            msg = R.string.err_901498;
        } else if (bizCode == 901499) {
            msg = R.string.err_901499;
        } else if (bizCode == 901500) {
            msg = R.string.err_901500;
        } else if (bizCode == 901501) {
            msg = R.string.err_901501;
        } else if (bizCode == 901502) {
            msg = R.string.err_901502;
        } else if (bizCode == 901503) {
            msg = R.string.err_901503;
        } else if (bizCode == 901504) {
            msg = R.string.err_901504;
        } else if (bizCode == 901505) {
            msg = R.string.err_901505;
        } else if (bizCode == 901506) {
            msg = R.string.err_901506;
        } else if (bizCode == 820008) {
            msg = R.string.err_820008;
        } else if (bizCode == 820012) {
            msg = R.string.err_820012;
        } else if (bizCode == 8200259) {
            msg = R.string.err_8200259;
        } else if (bizCode == 901700) {
            msg = R.string.err_901700;
        } else if (bizCode == 901701) {
            msg = R.string.err_901701;
        } else if (bizCode == 901702) {
            msg = R.string.err_901702;
        } else if (bizCode == 901703) {
            msg = R.string.err_901703;
        } else if (bizCode == 901704) {
            msg = R.string.err_901704;
        } else if (bizCode == 901705) {
            msg = R.string.err_901705;
        } else if (bizCode == 901706) {
            msg = R.string.err_901706;
        } else if (bizCode == 901707) {
            msg = R.string.err_901707;
        } else if (bizCode == 901708) {
            msg = R.string.err_901708;
        } else if (bizCode == 901709) {
            msg = R.string.err_901709;
        } else if (bizCode == 901710) {
            msg = R.string.err_901710;
        } else if (bizCode == 901711) {
            msg = R.string.err_901711;
        } else if (bizCode == 901712) {
            msg = R.string.err_901712;
        } else if (bizCode == 901713) {
            msg = R.string.err_901713;
        } else if (bizCode == 901809) {
            msg = R.string.err_901809;
        } else if (bizCode == 420001) {
            msg = R.string.err_420001;
        } else if (bizCode == 901320) {
            msg = R.string.tk_upgrade_meeting_failed;
        } else if (bizCode == 901372) {
            msg = R.string.err_901372;
        } else if (bizCode == 901373) {
            msg = R.string.err_901373;
        } else if (bizCode == 901368) {
            msg = R.string.err_901368;
        } else if (bizCode == 903200) {
            msg = R.string.err_903200;
        } else if (bizCode == 901378) {
            msg = R.string.err_901378;
        } else if (bizCode == 901815) {
            msg = R.string.err_901815;
        } else if (bizCode == 901825) {
            msg = R.string.err_901825;
        } else if (bizCode == 901823) {
            msg = R.string.err_901823;
        }else{
            return null;
        }
        // Reached only after some branch has set msg to a real resource id. AppWrapper converts
        // that id to the displayed string, so the wording comes from the resource files rather
        // than this class.
        return AppWrapper.getString(msg);
    }
    /**
     * Picks display text in three steps: the local mapping for the model's code, then the message
     * the model carries, then the generic err_unknow text. For example, code 901005 gives the
     * err_901005 text even if the model has a message. Code 902005 with message "x" gives "x". An
     * unmapped code with no message gives the unknown-error text. The model must not be null,
     * since getBizCode is called on it without a check.
     */
    public static String getBizCodeMessage(BizCodeModel bizCodeModel) {
        int bizCode = bizCodeModel.getBizCode();
        // Delegates to the int overload, which returns null for unmapped codes and for 902005.
        String result = getBizCodeMessage(bizCode);
        // TextUtils.isEmpty is true for both null and a zero-length string, so it also catches a
        // resource whose text is empty, not only the null cases.
        if (TextUtils.isEmpty(result)) {
            // The model's own message is used only when no local text was found, so a mapped code
            // always overrides whatever the model carries.
            result = bizCodeModel.getMsg();
            if (TextUtils.isEmpty(result)) {
                // Final fallback, so this overload does not return null or an empty string even
                // when both the mapping and the model message are missing.
                result = AppWrapper.getString(R.string.err_unknow);
            }
        }
        // Logs the code together with the chosen text on every call, whichever of the three
        // sources supplied it. This helps to see whether a shown message came from resources or
        // from the model.
        YLog.i(TAG, "getBizCodeMessage: bizCode=" + bizCode + " msg=" + result);
        return result;
    }

    public static String getBizCodeMessage(List<SipReasonInfo> list) {
        return "";
    }
}
