package androidx.databinding;

import android.view.View;

import com.garrilix.walk.R;
import com.common.withdraw.databinding.DialogWithdrawBindPayBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSelectPayTypeBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawSuccessNewBindingImpl;
import com.common.withdraw.databinding.DialogWithdrawTipBindingImpl;
import com.garrilix.nlcd.databinding.FragmentToolMainBindingImpl;
import com.garrilix.walk.databinding.ActivityLoginBindingImpl;
import com.garrilix.walk.databinding.DialogExitAppRedBindingImpl;
import com.garrilix.walk.databinding.DialogRedHomeBindingImpl;
import com.ralrolio.common_business.databinding.FragmentRedEnvelopRainFallingBindingImpl;
import com.garrilix.walk.databinding.FragmentRedHomeBindingImpl;
import com.garrilix.walk.databinding.FragmentWallpaperDetailBindingImpl;
import com.garrilix.walk.databinding.FragmentWallpaperListBindingImpl;
import com.garrilix.walk.databinding.DialogTargetWithdrawBindingImpl;
import com.garrilix.walk.databinding.DialogNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogTwoNewerSignInBindingImpl;
import com.garrilix.walk.databinding.DialogEnterAccountBindingImpl;
import com.ralrolio.common_business.databinding.DialogNewTwoWithdrawSuccessCommonBindingImpl;
import com.ralrolio.common_business.databinding.DialogNineLotteryAnimBindingImpl;
import com.ralrolio.common_business.databinding.DialogNineLotteryCloseBindingImpl;
import com.ralrolio.common_business.databinding.DialogNineWithdrawSuccessBindingImpl;
import com.ralrolio.common_business.databinding.FragmentNineLotteryBindingImpl;
import com.ralrolio.common_business.databinding.FragmentNineLotteryZfbBindingImpl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mapper DataBindingUtil loads by name: every binding layout of the app, by layout id and by
 * the tag its root carries ("layout/NAME_0").
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Builds the binding for one inflated root. Every entry is an Impl constructor reference
     * taking (component, root).
     */
    interface Factory {
        ViewDataBinding create(DataBindingComponent component, View root);
    }

    /**
     * Keyed by layout resource id. It is filled once in the static block and only read afterwards,
     * so lookups need no lock.
     */
    private static final Map<Integer, Factory> FACTORIES = new HashMap<>();
    /**
     * Maps a root tag such as "layout/activity_login_0" to its layout id. It is read by
     * getLayoutId and by the tag check in getDataBinder.
     */
    private static final Map<String, Integer> TAG_TO_LAYOUT = new HashMap<>();

    /**
     * The name must be the layout file name exactly, because the tag is built from it:
     * "dialog_red_home" gives "layout/dialog_red_home_0". Adding the same id or name twice keeps
     * only the last entry.
     */
    private static void add(int layoutId, String name, Factory factory) {
        FACTORIES.put(layoutId, factory);
        TAG_TO_LAYOUT.put("layout/" + name + "_0", layoutId);
    }

    static {
        // Order has no meaning here. Each line only needs its R.layout id, file name and Impl
        // class to name the same layout, or the tag check or the casts in the Impl fail at bind
        // time.
        add(R.layout.dialog_withdraw_bind_pay, "dialog_withdraw_bind_pay", DialogWithdrawBindPayBindingImpl::new);
        add(R.layout.dialog_withdraw_select_pay_type, "dialog_withdraw_select_pay_type", DialogWithdrawSelectPayTypeBindingImpl::new);
        add(R.layout.dialog_withdraw_success_new, "dialog_withdraw_success_new", DialogWithdrawSuccessNewBindingImpl::new);
        add(R.layout.dialog_withdraw_tip, "dialog_withdraw_tip", DialogWithdrawTipBindingImpl::new);
        add(R.layout.activity_login, "activity_login", ActivityLoginBindingImpl::new);
        add(R.layout.fragment_tool_main, "fragment_tool_main", FragmentToolMainBindingImpl::new);
        add(R.layout.dialog_exit_app_red, "dialog_exit_app_red", DialogExitAppRedBindingImpl::new);
        add(R.layout.dialog_home_float, "dialog_home_float", com.garrilix.walk.databinding.DialogHomeFloatBindingImpl::new);
        add(R.layout.dialog_red_home, "dialog_red_home", DialogRedHomeBindingImpl::new);
        add(R.layout.fragment_red_envelop_rain_falling, "fragment_red_envelop_rain_falling", FragmentRedEnvelopRainFallingBindingImpl::new);
        add(R.layout.fragment_red_home, "fragment_red_home", FragmentRedHomeBindingImpl::new);
        add(R.layout.fragment_tool_charge_anim, "fragment_tool_charge_anim", com.garrilix.cvideo.databinding.FragmentToolChargeAnimBindingImpl::new);
        add(R.layout.fragment_wallpaper_list, "fragment_wallpaper_list", FragmentWallpaperListBindingImpl::new);
        add(R.layout.fragment_wallpaper, "fragment_wallpaper", com.garrilix.nlcd.databinding.FragmentWallpaperBindingImpl::new);
        add(R.layout.fragment_video_list, "fragment_video_list", com.garrilix.cvideo.databinding.FragmentVideoListBindingImpl::new);
        add(R.layout.tool_fragment_video_list, "tool_fragment_video_list", com.garrilix.cvideo.databinding.ToolFragmentVideoListBindingImpl::new);
        add(R.layout.tool_fragment_video_detail, "tool_fragment_video_detail", com.garrilix.cvideo.databinding.ToolFragmentVideoDetailBindingImpl::new);
        add(R.layout.tool_item_video_list, "tool_item_video_list", com.garrilix.cvideo.databinding.ToolItemVideoListBindingImpl::new);
        add(R.layout.dialog_video_guide, "dialog_video_guide", com.garrilix.cvideo.databinding.DialogVideoGuideBindingImpl::new);
        add(R.layout.fragment_wallpaper_detail, "fragment_wallpaper_detail", FragmentWallpaperDetailBindingImpl::new);
        add(R.layout.main_charge_item_layout, "main_charge_item_layout", com.garrilix.walk.databinding.MainChargeItemLayoutBindingImpl::new);
        add(R.layout.item_app_flow, "item_app_flow", com.garrilix.walk.databinding.ItemAppFlowBindingImpl::new);
        add(R.layout.dialog_target_withdraw, "dialog_target_withdraw", DialogTargetWithdrawBindingImpl::new);
        add(R.layout.dialog_gold_red, "dialog_gold_red", com.garrilix.walk.databinding.DialogGoldRedBindingImpl::new);
        add(R.layout.dialog_two_newer_sign_in, "dialog_two_newer_sign_in", DialogTwoNewerSignInBindingImpl::new);
        add(R.layout.dialog_newer_sign_in, "dialog_newer_sign_in", DialogNewerSignInBindingImpl::new);
        add(R.layout.dialog_enter_account, "dialog_enter_account", DialogEnterAccountBindingImpl::new);
        add(R.layout.dialog_new_two_withdraw_success_common, "dialog_new_two_withdraw_success_common",
                DialogNewTwoWithdrawSuccessCommonBindingImpl::new);
        add(R.layout.fragment_nine_lottery, "fragment_nine_lottery", FragmentNineLotteryBindingImpl::new);
        add(R.layout.fragment_nine_lottery_zfb, "fragment_nine_lottery_zfb", FragmentNineLotteryZfbBindingImpl::new);
        add(R.layout.dialog_nine_lottery_anim, "dialog_nine_lottery_anim", DialogNineLotteryAnimBindingImpl::new);
        add(R.layout.dialog_nine_lottery_close, "dialog_nine_lottery_close", DialogNineLotteryCloseBindingImpl::new);
        add(R.layout.dialog_nine_withdraw_success, "dialog_nine_withdraw_success", DialogNineWithdrawSuccessBindingImpl::new);
        add(R.layout.dialog_red_activity_finish, "dialog_red_activity_finish", com.ralrolio.common_business.databinding.DialogRedActivityFinishBindingImpl::new);
        add(R.layout.dialog_red_count_consume_finish, "dialog_red_count_consume_finish", com.ralrolio.common_business.databinding.DialogRedCountConsumeFinishBindingImpl::new);
        add(R.layout.dialog_red_envelop_rain_check, "dialog_red_envelop_rain_check", com.ralrolio.common_business.databinding.DialogRedEnvelopRainCheckBindingImpl::new);
        add(R.layout.fragment_red_envelop_rain_sign, "fragment_red_envelop_rain_sign", com.ralrolio.common_business.databinding.FragmentRedEnvelopRainSignBindingImpl::new);
        add(R.layout.dialog_red_withdraw, "dialog_red_withdraw", com.ralrolio.common_business.databinding.DialogRedWithdrawBindingImpl::new);
        add(R.layout.dialog_red_fall_result_ad, "dialog_red_fall_result_ad", com.garrilix.walk.databinding.DialogRedFallResultAdBindingImpl::new);
        add(R.layout.dialog_red_fall_result, "dialog_red_fall_result", com.garrilix.walk.databinding.DialogRedFallResultBindingImpl::new);
        add(R.layout.red_reward_result_item, "red_reward_result_item", com.garrilix.walk.databinding.RedRewardResultItemBindingImpl::new);
        add(R.layout.chat_ad_left_view, "chat_ad_left_view", com.garrilix.walk.databinding.ChatAdLeftViewBindingImpl::new);
        add(R.layout.chat_lucky_text_left_view, "chat_lucky_text_left_view", com.garrilix.walk.databinding.ChatLuckyTextLeftViewBindingImpl::new);
        add(R.layout.dialog_red_wait_withdraw, "dialog_red_wait_withdraw", com.ralrolio.common_business.databinding.DialogRedWaitWithdrawBindingImpl::new);
        add(R.layout.dialog_red_wait_first_withdraw, "dialog_red_wait_first_withdraw", com.ralrolio.common_business.databinding.DialogRedWaitFirstWithdrawBindingImpl::new);
        add(R.layout.dialog_red_result_diff_money, "dialog_red_result_diff_money", com.ralrolio.common_business.databinding.DialogRedResultDiffMoneyBindingImpl::new);
        add(R.layout.dialog_red_coin_result, "dialog_red_coin_result", com.ralrolio.common_business.databinding.DialogRedCoinResultBindingImpl::new);
        add(R.layout.dialog_red_fall_continue, "dialog_red_fall_continue", com.ralrolio.common_business.databinding.DialogRedFallContinueBindingImpl::new);
        add(R.layout.dialog_red_ad_withdraw_result, "dialog_red_ad_withdraw_result", com.ralrolio.common_business.databinding.DialogRedAdWithdrawResultBindingImpl::new);
        add(R.layout.dialog_red_ad_result, "dialog_red_ad_result", com.ralrolio.common_business.databinding.DialogRedAdResultBindingImpl::new);
        add(R.layout.fragment_user_wallet, "fragment_user_wallet", com.garrilix.answer.databinding.FragmentUserWalletBindingImpl::new);
        add(R.layout.dialog_withdraw_account, "dialog_withdraw_account", com.garrilix.answer.databinding.DialogWithdrawAccountBindingImpl::new);
        add(R.layout.dialog_task_withdraw_success, "dialog_task_withdraw_success", com.garrilix.answer.databinding.DialogTaskWithdrawSuccessBindingImpl::new);
        add(R.layout.item_rolling_info, "item_rolling_info", com.garrilix.answer.databinding.ItemRollingInfoBindingImpl::new);
        add(R.layout.frament_answer_home, "frament_answer_home", com.garrilix.answer.databinding.FramentAnswerHomeBindingImpl::new);
        add(R.layout.dialog_game_task, "dialog_game_task", com.garrilix.answer.databinding.DialogGameTaskBindingImpl::new);
        add(R.layout.fragment_answer_pic_guess_idiom, "fragment_answer_pic_guess_idiom", com.garrilix.walk.databinding.FragmentAnswerPicGuessIdiomBindingImpl::new);
        add(R.layout.dialog_reward_account, "dialog_reward_account", com.garrilix.walk.databinding.DialogRewardAccountBindingImpl::new);
    }

    /**
     * A layout that is not in the table gives null, which tells the caller this mapper does not
     * know it. A known layout whose root has no tag, or another layout's tag, throws instead of
     * building a binding on the wrong views.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Factory factory = FACTORIES.get(layoutId);
        if (factory == null) return null;
        // The tag must map back to this same layoutId. For example, a root tagged
        // "layout/dialog_withdraw_tip_0" passes only when layoutId is
        // R.layout.dialog_withdraw_tip.
        Object tag = view.getTag();
        if (tag == null || TAG_TO_LAYOUT.get(tag.toString()) != layoutId) {
            throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
        }
        return factory.create(component, view);
    }

    /**
     * Only single-root layouts are registered, so the multi-root form always returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    /**
     * Reverse lookup from a root tag to its layout id. 0 means unknown, and a null tag also gives
     * 0.
     */
    @Override
    public int getLayoutId(String tag) {
        Integer id = tag == null ? null : TAG_TO_LAYOUT.get(tag);
        return id == null ? 0 : id;
    }

    /**
     * Only BR id 0 has a name, "_all". Every other id gives null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return localId == 0 ? "_all" : null;
    }

    /**
     * No other module mappers are chained. Every layout the app binds must be added in the static
     * block above, or getDataBinder returns null for it.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
