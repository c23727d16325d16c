/*
 * Shows the comments for one record in a bottom, full-width dialog with a 0.64 height fraction,
 * and lets the user post a comment or a reply. The record and share ids come lazily from the
 * fragment arguments, falling back to "0". Pages load through onLoadPage, which asks the view
 * model with a cursor taken from the last loaded item. Sending goes through an InputDialog whose
 * submit calls the view model, and the view model's comment state flows back through
 * CallbackObserver to resultCallback. The account-limit check runs before either input dialog
 * opens.
 */
package app.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.audio3.HeroCommonManager;
import app.billing.jobs.BillingObserver;
import app.chorus.ActionType;
import app.chorus.CommentResult;
import app.dialog2.InputDialog;
import app.home.recommend.RecordComment;
import app.home.recommend.RecordCommentItem;

import com.daldatia.base.BaseAdapter2;
import com.daldatia.base.MvpInterface;
import com.daldatia.custom.ListPager;
import com.daldatia.custom.PromptsView;
import com.daldatia.page.home.recommend.comment.CommentInterface;
import com.lorvevo.app.kge.R;

import app.download3.InputCallback;

import java.util.List;
import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import cq.Lambda;
import kotlin.text.StringsKt;

import app.audio3.Toaster;

import app.decoration.DividerDecoration;

public final class CommentDialog extends CommentInterface.CommentPresenter implements CommentAdapter.CommentAdapterListener, View.OnClickListener {
    
    public static final int DEFAULT_INDEX = 0;
    
    /**
     * Both ids are read from the arguments on first use and then cached, so arguments must be set
     * before the first load or send.
     */
    public final Lazy recordId;
    public final Lazy shareId;
    /**
     * Passed unchanged with every send and reply.
     */
    public int pageIndex;
    /**
     * Receives each comment result from CallbackObserver; while null, results are dropped.
     */
    public CommentResultCallback resultCallback;
    
    
    
    public CommentDialog() {
        this.recordId = LazyKt.lazy(new RecordIdSupplier());
        this.shareId = LazyKt.lazy(new ShareIdSupplier());
    }
    
    
    @Override
    public View createHeaderView(PromptsView promptsView) {
        return promptsView.showTextRes(R.string.home_recommend_06);
    }

    @Override
    public void onInitViews() {
        super.onInitViews();
        // Plain taps on the input text open the input dialog with false; taps on its right
        // drawable, handled by DrawableTouchListener, open it with true instead.
        viewHelper.setOnClickListener(R.id.dialog_home_comment_tv2, (View.OnClickListener) this);
        View input_tv = findViewById3(R.id.dialog_home_comment_tv2);
        // findViewById3 may return any view or null; only a TextView gets the drawable touch
        // handling.
        if(input_tv instanceof TextView) 
            input_tv = ((TextView) input_tv);
        else 
            input_tv = null;
        TextView input = (TextView) input_tv;
        if(input != null) {
                input.setOnTouchListener(new DrawableTouchListener(input, this));
            
        }
    }
    

    @Override
    public int getLayoutResId() {
        return R.layout.dialog_home_comment;
    }

    @Override
    public float getHeightFraction() {
        return 0.64f;
    }

    @Override
    public int getWindowAnimations() {
        return R.style.pop_window_bottom_anim_style;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getWidthSpec() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onPresenterAttached(CommentInterface.ViewModel p0) {
        final CommentInterface.ViewModel viewModel = p0;
        // Both observers are bound to this dialog's lifecycle, so they stop delivering once it is
        // destroyed.
        viewModel.getDetailData().observe(this, new BillingObserver(this, 1));
        viewModel.getCommentState().observe(this, new CallbackObserver(this));
    }

    @Override
    public RecyclerView.ItemDecoration createItemDecoration() {
        Context context = getContext();
        DividerDecoration decoration = null;
        // Without a context no divider is added and null is returned.
        if(context != null) {
            DividerDecoration dvd = new DividerDecoration(context, 1);
            dvd.setDrawable(getResources().getDrawable(R.drawable.home_recommend_comment_item_divider, null));
            dvd.setOrientation(1);
            return dvd;
        }
        return decoration;
    }

    @Override
    public CommentAdapter createAdapter() {
        Context context = getContext();
        // Throws NullPointerException if the dialog has no context at this point.
        Objects.requireNonNull(context);
        final CommentAdapter adapter = new CommentAdapter(context);
        adapter.listener = this;
        return adapter;
    }

    public final void showInputDialog(boolean state) {
        // When the account-limit check returns true the input dialog does not open.
        if(HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, getContext(), ActionType.COMMENT, null, 4)) 
            return;
        final InputDialog input = new InputDialog();
        input.dismissOnSubmit = true;
        // Carries the caller's flag: true from a touch on the input's right drawable, false from a
        // plain click.
        input.pendingFlag = state;
        input.inputCallback = new InputCallback() {
            
            @Override
            public void onInputSubmitted(CharSequence charSequence) {
                // Null or blank text is ignored, so only text with a non-whitespace character is
                // sent, together with the share id and pageIndex.
                if(charSequence != null && !StringsKt.isBlank(charSequence)) {
                    ((CommentInterface.ViewModel)CommentDialog.this.getPresenter3()).sendComment((String) shareId.getValue(), charSequence.toString(), pageIndex);
                }
            }

            @Override
            public void onInputDismissed(CharSequence charSequence) {
                CommentDialog dialog = CommentDialog.this;
                // The text left in the dialog is written back into the input view, keeping the
                // draft visible.
                dialog.viewHelper.setText(R.id.dialog_home_comment_tv2, charSequence);
            }
        };
        input.showInManager(getFragmentManager());
    }

    @Override
    public void showError(String error) {
        EmptyList emptyList = EmptyList.INSTANCE;
        ListPager<RecordCommentItem, CommentAdapter> listController = this.listController;
        if(listController != null) {
            // An error clears the list to empty; no message is shown here.
            listController.setData(emptyList);
            return;
        }
    }

    @Override
    public void onClick(View view) {
        boolean v = false;
        // Only the input view is registered for clicks here, but the id is still checked.
        if(view != null)
            v = (view.getId() == R.id.dialog_home_comment_tv2) ? true : false;
        if(v) {
            showInputDialog(false);
            return;
        }
    }

    
    @Override
    public void onReply(RecordCommentItem comment) {
        if(HeroCommonManager.checkAccountLimit(HeroCommonManager.INSTANCE, getContext(), ActionType.COMMENT, null, 4)) 
            return;
        final InputDialog input = new InputDialog();
        input.dismissOnSubmit = true;
        input.inputCallback = new InputCallback() {
            
            @Override
            public void onInputSubmitted(CharSequence charSequence) {
                if(charSequence != null && !StringsKt.isBlank(charSequence)) {
                    CommentInterface.ViewModel viewModel = (CommentInterface.ViewModel) CommentDialog.this.getPresenter3();
                    
                    // The replied-to comment's user id is sent, or "0" when it has none.
                    String uid = comment.getUserId();
                    if(uid == null) uid = "0";
                    viewModel.sendReply(uid, charSequence.toString(), pageIndex);
                }
            }
            @Override
            public void onInputDismissed(CharSequence charSequence) {}
        };
        // The hint is the reply label, a colon and the nickname, with no space after the colon.
        input.hint = getString(R.string.reply) + ":" + comment.getNickName();
        input.showInManager(getFragmentManager());
    }

    
    /**
     * Shows the comment's text in a toast; a null text shows nothing.
     */
    @Override
    public void onCopy(RecordCommentItem comment) {
        String string = comment.getContent();
        if(string != null) 
            Toaster.showToast(getContext(), string);
        
    }


    @Override
    public void onLoadPage(int index) {
        // The request is a four-element array: record id, cursor, the page index and a fixed 25.
        Object[] objArr = new Object[4];
        objArr[0] = (String)recordId.getValue();
        RecordComment recordComment = (RecordComment) this.model;
        List<RecordCommentItem> list = null;
        String str = null;
        RecordCommentItem comment = null;
        if(recordComment != null) list = recordComment.getComments();
        // the id of the last loaded item is sent as the paging cursor
        if(list != null) comment = CollectionsKt.lastOrNull(list);
        if(comment != null) str = comment.getUserId();
        // With no model, no comments or a last item lacking a user id, the cursor is "0"; e.g. a
        // first load before any data sends {recordId, "0", index, 25}.
        if(str == null) str = "0";
        objArr[1] = str;
        objArr[2] = index;
        objArr[3] = 25;
        ((CommentInterface.ViewModel) getPresenter3()).loadData(objArr);
    }
    

    public interface CommentResultCallback {
        void onResult(CommentResult<Integer, String, Integer> result);
    }
    
    
    /**
     * Reads "record_id" from the arguments, giving "0" when the bundle or the key is missing.
     */
    final class RecordIdSupplier extends Lambda implements Function0<String> {
	  
		RecordIdSupplier() {
			super(0);
		}
    
        @Override
		public String invoke() {
		  String s = "0";
		  Bundle arguments = CommentDialog.this.getArguments();
		  String s2;
		  if(arguments == null) s2 = s;
		   else {
            s2 = arguments.getString("record_id");
            if(s2 == null) {
                return s;
            }
          }
		  return s2;
		}
    }
    
    
    /**
     * Same fallback as RecordIdSupplier, for the "share_id" argument.
     */
    final class ShareIdSupplier extends Lambda implements Function0<String> {
		public ShareIdSupplier() {
		  super(0);
		}
        
		@Override
		public String invoke() {
		  String s = "0";
		  Bundle arguments = CommentDialog.this.getArguments();
		  String s3 = (arguments == null) ? s : arguments.getString("share_id");
		  if (s3 == null) {
            return s;
          }
		  return s3;
		}
	}
    
}
