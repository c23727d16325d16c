package app.audio3;

import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import app.chorus.FeatureFlags;
import app.ui.DialogHelper;

import com.daldatia.base.MvpInterface;
import com.lorvevo.app.kge.R;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineStart;

/**
 * 黑名单检查器
 */
public final class BlockGuard {

    public static final BlockGuard INSTANCE = new BlockGuard();

    /**
     * 检查是否在黑名单中
     * @param type 需要检查的业务类型
     * @param result 特性检测结果
     * @param owner 生命周期
     * @param context 上下文
     * @param mvpView mvpView
     * @param block 需要执行的方法
     * @return true 不在黑名单，否则 在黑名单
     */
    public  boolean  checkBlackList(
            BlockType type,
            FeatureFlags result,
            LifecycleOwner owner,
            Context context,
            MvpInterface.MvpView mvpView,
            Function0<Unit> block
    ){
        Intrinsics.checkNotNullParameter(type, "type");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(owner, "owner");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(block, "block");
        // isEnabled is checked first, so when both flags are set, the unremovable dialog is shown.
        if (result.isEnabled()) { // 在 黑名单 中
            // 显示 黑名单提示弹框 无法移除
            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
           // Both dialogs cannot be cancelled; block runs only from the positive button.
           builder.cancelable = false;
           builder.setTitle(type.getBlackRes());
           builder.setPositiveText(R.string.dia_ok_str);
           builder.positiveCallback = new Function0<Unit>() {
               @Override
               public Unit invoke() {
                   // 执行 指定方法
                   block.invoke();
                   return Unit.INSTANCE;
               }
           };
           builder.build().show();
            // false is returned right after show, before the user answers; the caller must rely on
            // block for follow-up work.
            return false;
        } else if (result.isDismissible()) {
            // 显示 当前黑名单提示弹框
            DialogHelper.DialogBuilder builder = new DialogHelper.DialogBuilder(context);
            builder.cancelable = false;
            builder.setTitle(type.getCurBlackRes());
            builder.setPositiveText(R.string.dia_ok_str);
            builder.setNegativeText(R.string.msg_menu_add_black);
            builder.positiveCallback = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 执行 指定方法
                    block.invoke();
                    return Unit.INSTANCE;
                }
            };
            // The negative button starts addBlacklistTask in owner's lifecycle scope, so the
            // task ends with owner. result's label is passed to it as userId.
            builder.negativeCallback = new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // 在 生命周期 范围内 处理 该用户 的 黑名单
                    String userId = result.getLabel();
                    Intrinsics.checkNotNullParameter(owner, "owner");
                    Intrinsics.checkNotNullParameter(userId, "userId");
                    Intrinsics.checkNotNullParameter(block, "block");
                    ExtensionsKt.launchInLifecycleOwnerScope(
                            owner,
                            EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT,
                            (scope, continuation) -> AddBlacklistTaskKt.addBlacklistTask(
                                    userId,
                                    context,
                                    mvpView,
                                    block,
                                    continuation
                            )
                    );
                    return Unit.INSTANCE;
                }
            };
            builder.build().show();
            return false;
        }
        // true is returned only when neither flag is set; no dialog is shown and block is not
        // invoked.
        return true;
    }

    /**
     * 需要检查的 业务类型
     */
    public static enum BlockType {
        /** 首页 */
        HOME_PAGE(R.string.black_message_home_page, R.string.cur_black_message_home_page),
        /** 互动 */
        INTERACT(R.string.black_message_interact, R.string.cur_black_message_interact),
        /** 播放 */
        PLAY(R.string.black_message_play, R.string.cur_black_message_play);

        /** 该业务类型为 黑名单的提示 文字 资源id */
        private final int blackRes;
        /** 该业务类型为 当前黑名单的提示 文字 资源id */
        private final int curBlackRes;

        /**
         * @param blackRes 该业务类型为 黑名单的提示 文字 资源id
         * @param curBlackRes 该业务类型为 当前黑名单的提示 文字 资源id
         */
        BlockType(int blackRes, int curBlackRes) {
            this.blackRes = blackRes;
            this.curBlackRes = curBlackRes;
        }

        /**
         * 获取该业务类型为 黑名单的提示 文字 资源id
         * @return 该业务类型为 黑名单的提示 文字 资源id
         */
        public final int getBlackRes() {
            return blackRes;
        }

        /**
         * 获取该业务类型为 当前黑名单的提示 文字 资源id
         * @return 该业务类型为 当前黑名单的提示 文字 资源id
         */
        public final int getCurBlackRes() {
            return curBlackRes;
        }
    }

    /**
     * 带默认参数的 {@link #checkBlackList}：mask 第 0x10 位 不传 mvpView，第 0x20 位 使用 空操作 block
     */
    public static boolean checkBlackListWithDefaults(BlockGuard guard, BlockGuard.BlockType type, FeatureFlags result, LifecycleOwner owner, Context context, MvpInterface.MvpView mvpView, Function0 block, int mask) {
        // The bits are tested separately, so a mask of 48 replaces both mvpView and block.
        if ((mask & 16) != 0) {
            mvpView = null;
        }

        if ((mask & 32) != 0) {
            block = NoOpAction.INSTANCE;
        }

        return guard.checkBlackList(type, result, owner, context, mvpView, block);
    }
}
