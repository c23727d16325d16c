/*
 * Edits the user's list of space groups. Each group is a row inflated into groupListLayout above a
 * trailing add row. Existing groups are EditableItem objects carrying a changeState; rows added
 * here are tracked as GroupNameItem entries in newGroups. handleGroupMessage turns result codes
 * into UI: 0 and 5 reveal the list, with 5 rebuilding it from a preferences cache, and 1 to 3
 * report a save. saveGroups validates the names, builds the change list and starts SaveGroupTask,
 * whose result returns to handleGroupMessage. The back key goes through confirmExit, which asks
 * before leaving with edits.
 */
package com.lorvevo.app.kge.talentspace.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.album.GroupInfoService;
import app.audio3.Toaster;
import app.data.ItemSpec;
import app.dialog3.ActionSheet;
import app.dialog3.LoadingDialog;
import app.model.EditableItem;
import app.exception.NetworkException;
import app.ui3.SwipeBackActivity;
import app.util.AppUtils;
import app.util.GamePrefs;

import com.lorvevo.app.kge.R;
import com.lorvevo.app.kge.context.HeroApplication;

import java.util.ArrayList;

import listener.GroupEditResultListener;
import listener.GroupSaveTask;
import listener.GroupSettingsListener;

public class UserSpaceEditGroupActivity extends SwipeBackActivity implements View.OnClickListener{
	
	public static final int NO_FLAG = 0;

	/**
	 * Reassigned by addGroupItem to the editor of the most recently inflated row; saveGroups only
	 * uses it for its window token.
	 */
	public EditText groupNameEdit = null;
	public TextView groupFullInfoView = null;
	public LinearLayout groupListLayout = null;
	public LinearLayout progressLayout = null;
	public ScrollView groupInfoScroll = null;
	public View completeButton = null;
	
	public ArrayList<GroupNameItem> newGroups = null;//新增的
	public ArrayList<EditableItem> existingGroups = null;//存在的
	public ArrayList<EditableItem> changedGroups = null;//更改的	
	/**
	 * Set by saveGroups to the reserved name that matched, so the error toast can name it.
	 */
	public String systemGroupName = null;
	/**
	 * Fetched lazily in saveGroups to hide the keyboard before saving.
	 */
	public InputMethodManager inputMethodManager = null;

	/**
	 * 处理分组加载和保存的结果
	 */
	public static void handleGroupMessage(UserSpaceEditGroupActivity activity, Message msg) {
		// A null message is ignored.
		if (msg == null) {
			return;
		}
		switch (msg.what) {
		case 0: {
			activity.completeButton.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.groupInfoScroll.setVisibility(View.VISIBLE);
			// The add row is appended before the group rows, so addGroupItem, which inserts at
			// childCount - 1, places each group above it. With 10 or more groups no add row is
			// created.
			if (activity.existingGroups == null || activity.existingGroups.size() < 10) {
				activity.addAddButton();
			}
			if (activity.existingGroups != null && activity.existingGroups.size() > 0) {
				activity.showExistingGroups();
			}
			break;
		}
		case 1: {
			// Persists changedGroups, the list saveGroups built without deleted entries, before
			// closing the page.
			GroupInfoService.getInstance().saveGroupsToPrefs(activity.changedGroups);
			String info = AppUtils.getStringById(R.string.update_group_succ);
			Toaster.showSuccess(HeroApplication.instance, info);
			boolean useTestServer = AppUtils.useTestServer;
			activity.finish();
			break;
		}
		case 2: {
			String info = AppUtils.getStringById(R.string.update_group_fail);
			Toaster.showError(HeroApplication.instance, info);
			break;
		}
		case 3: {
			String info = AppUtils.getStringById(R.string.net_error);
			Toaster.showFailure(HeroApplication.instance, info);
			break;
		}
		case 5: {
			activity.completeButton.setVisibility(View.VISIBLE);
			activity.progressLayout.setVisibility(View.GONE);
			activity.groupInfoScroll.setVisibility(View.VISIBLE);
			// 从本地缓存读取分组：组之间以"herok#"分隔，id与名字以"herok@"分隔
			String saved = GamePrefs.getString2("KURO_OK_GROUP_INFO", "");
			ArrayList<EditableItem> cachedGroups;
			// Example: 12herok@Friendsherok#15herok@Work yields two items, (12, Friends) and (15,
			// Work). An entry such as 12herok@ splits into one part, because String.split drops
			// trailing empty strings, so it is skipped. A null or blank cache leaves
			// existingGroups null.
			if (saved != null && saved.trim().length() > 0) {
				cachedGroups = new ArrayList<EditableItem>();
				String[] entries = saved.split("herok#");
				for (int i = 0; i < entries.length; i++) {
					String[] parts = entries[i].split("herok@");
					if (parts != null && parts.length == 2) {
						EditableItem item = new EditableItem();
						item.groupId = parts[0];
						item.groupName = parts[1];
						cachedGroups.add(item);
					}
				}
			} else {
				cachedGroups = null;
			}
			activity.existingGroups = cachedGroups;
			// Same rule as code 0: the add row appears only when fewer than 10 groups are cached.
			if (cachedGroups == null || cachedGroups.size() < 10) {
				activity.addAddButton();
			}
			if (activity.existingGroups != null && activity.existingGroups.size() > 0) {
				activity.showExistingGroups();
			}
			break;
		}
		}
	}

	/**
	 * Appends a row from the item layout with its name editor hidden, turning it into an add
	 * control; both its label and its icon call addGroupItem(null). It has to stay the last child,
	 * because addGroupItem inserts before it and removeGroupView inspects it.
	 */
	public final void addAddButton() {
		LayoutInflater inflater = LayoutInflater.from(this);
		View addView = inflater.inflate(R.layout.user_space_edit_group_item, null);
		EditText groupNameEdit = (EditText) addView.findViewById(R.id.etGroupName);
		groupNameEdit.setVisibility(View.GONE);//隐掉文本框	
		TextView groupNameTV = (TextView) addView.findViewById(R.id.tvAdd);
		groupNameTV.setVisibility(View.VISIBLE);
		groupNameTV.setText(AppUtils.getStringById(R.string.create_group_name_str));		
		groupNameTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addGroupItem(null);
			}
		});
		ImageView deleteView = (ImageView) addView.findViewById(R.id.ivGroupDelete);//设个添加图标
		deleteView.setBackgroundResource(R.drawable.talent_space_editgroup_item_add);
		deleteView.setOnClickListener(new View.OnClickListener() {//设个添加事件
				@Override
				public void onClick(View v) {
					addGroupItem(null);
				}
		});		
		groupListLayout.addView(addView);	
	}
	
	/**
	 * 添加分组的input控件
	 */
	public final void addGroupItem(final EditableItem item) {
		// More than 10 children means 10 group rows plus the add row. In that case the add row,
		// the last child, is removed instead of inserting a new row, and the full notice is shown,
		// so 10 groups is the limit.
		if (groupListLayout.getChildCount() > 10) {//出现的group 数10
			groupListLayout.removeViewAt(groupListLayout.getChildCount() - 1);
			groupFullInfoView.setVisibility(View.VISIBLE);
			return;
		}
		LayoutInflater inflater = LayoutInflater.from(this);
		final View itemView = inflater.inflate(R.layout.user_space_edit_group_item, null);
		groupNameEdit = (EditText) itemView.findViewById(R.id.etGroupName);
		// A null item, or a missing or blank name, shows the no_name string, so a new row never
		// starts empty.
		if (item == null || item.groupName == null || item.groupName.trim().length() <= 0) {
			groupNameEdit.setText(AppUtils.getStringById(R.string.no_name));
		} else {
			groupNameEdit.setText(item.groupName);
		}
		ImageView deleteView = (ImageView) itemView.findViewById(R.id.ivGroupDelete);
		deleteView.setBackgroundResource(R.drawable.talent_space_editgroup_item_delete);
		deleteView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (item != null) {
					removeGroupView(UserSpaceEditGroupActivity.this, itemView, item);
				} else {
					removeGroupView(UserSpaceEditGroupActivity.this, itemView, null);
				}
			}
		});
		if (newGroups == null) {
			newGroups = new ArrayList<GroupNameItem>();
		}
		// New rows are recorded in newGroups with their starting text and that GroupNameItem is
		// given to the watcher. For existing rows the watcher gets the EditableItem itself.
		if (item == null) {//新增操作
			GroupNameItem nameItem = new GroupNameItem(itemView, groupNameEdit.getText().toString());
			groupNameEdit.addTextChangedListener(new EditTextWatcher(this, null,nameItem));
			newGroups.add(nameItem);
		} else {
			groupNameEdit.addTextChangedListener(new EditTextWatcher(this, item,null));
		}
		// Inserting before the last child keeps the add row at the bottom.
		groupListLayout.addView(itemView, groupListLayout.getChildCount() - 1);
	}

	/**
	 * True if any new row exists at all, even one whose text was never edited, or if any existing
	 * group has a changeState other than 0.
	 */
	public final boolean hasChanges() {
		if (newGroups != null && newGroups.size() > 0) return true;
		if (existingGroups != null && existingGroups.size() > 0) {
			for (int i = 0; i < existingGroups.size(); i++) {
				if (existingGroups.get(i).changeState != 0) {
					return true;
				}
			}
		}			
		return false;
	}

	/**
	 * 离开编辑如果发现有改变过的提示选择作保存操作
	 */
	public final void confirmExit() {
		// Builds the action sheet from the USEG_edit_menu array, using each entry's index as its
		// id; GroupEditResultListener handles the choice. With nothing changed, the page just
		// closes.
		if (this.hasChanges()) {
			GroupEditResultListener listener = new GroupEditResultListener(this);
			ActionSheet actionSheet = new ActionSheet(this, listener);
			ArrayList<ItemSpec> specs = new ArrayList<ItemSpec>();
			String[] items = AppUtils.getStringArrayById(R.array.USEG_edit_menu);
			for (int i = 0; i < items.length; i++) {
				specs.add(new ItemSpec(i, items[i]));
			}
			actionSheet.setItems(specs);
			actionSheet.dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * 创建异步线程保存个人主播空间编辑分组
	 */
	public class SaveGroupTask extends AsyncTask<Object, Void, Object> {
		/**
		 * The full list built by saveGroups: every existing entry, deleted ones included, plus the
		 * named new ones.
		 */
		public ArrayList<EditableItem> groups = null;
		
		public SaveGroupTask(ArrayList<EditableItem> groups, GroupEditResultListener resultListener) {
			this.groups = groups;
		}

		@Override
		public void onPreExecute() {
			super.onPreExecute();
			showLoading(new LoadingDialog.CancelListener() {
				@Override
				public void onCancel() {
					cancel(true);
				}
			});
		}

		@Override
		public Object doInBackground(Object... params) {
			Message msg = Message.obtain();
			msg.what = -1000;
			try {
				// Maps the outcome to handleGroupMessage codes. 1 means updateGroups returned
				// true. 2 means it returned false or threw anything other than NetworkException. 3
				// means NetworkException. The -1000 above is always overwritten.
				if (GroupInfoService.getInstance().updateGroups(groups)) {//保存成功
					msg.what = 1;
				} else {
					msg.what = 2;
				}
			} catch (NetworkException e) {
				msg.what = 3;	
			} catch (Exception e) {
				msg.what = 2;
			}
			return msg;
		}
		
		/**
		 * 点击complete时候执行的结果动作
		 */
		@Override
		public void onPostExecute(Object result) {//在onPostExecute中更新主线程内容
			// Once destroyed is set, a late result neither toasts nor finishes.
			Message msg = (Message) result;
			super.onPostExecute(msg);
			if (!destroyed) {
				dismissLoading();
				handleGroupMessage(UserSpaceEditGroupActivity.this, msg);
			}
		}
	}

	/**
	 * 保存个人主播空间的编辑分组
	 */
	public final void saveGroups() {
		// Set to false by the length and duplicate checks below; a save task is started only while
		// it stays true.
		boolean canDo = true;
		{//名字是否为空
			// Every existing entry is checked here whatever its changeState, and every new row;
			// one blank trimmed name stops the save.
			boolean isNameNull = false;
			if (newGroups != null && newGroups.size() > 0) {
				for (int i = 0; i < newGroups.size(); i++) {
					if (newGroups.get(i).groupName.trim().length() <= 0) {
						isNameNull = true;
						break;
					}
				}
			}
			if (existingGroups != null && existingGroups.size() > 0) {
				for (int j = 0; j < existingGroups.size(); j++) {
					if (existingGroups.get(j).groupName.trim().length() <= 0) {
						isNameNull = true;
						break;
					}
				}
			}
			if (isNameNull) {
				String info = AppUtils.getStringById(R.string.US_group_name_is_null_prompt);
				Toaster.showFailure(HeroApplication.instance, info);
				return;
			}
		}
		
		{//名字是否含保留字眼
			// The four reserved names are compared after trimming. New rows are checked first, and
			// existing groups only when no new row matched, so the toast names the first match
			// found.
			boolean isspecialName = false;
				if (newGroups != null && newGroups.size() > 0) {
					for (int i = 0; i < newGroups.size(); i++) {
						if (newGroups.get(i).groupName.trim().equals(AppUtils.getStringById(R.string.all_str))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.all_str);
							break;
						}
						else if (newGroups.get(i).groupName.trim().equals(AppUtils.getStringById(R.string.my_system))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_system);
							break;
						}
						else if (newGroups.get(i).groupName.trim().equals(AppUtils.getStringById(R.string.my_attent))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_attent);
							break;
						}else if (newGroups.get(i).groupName.trim().equals(AppUtils.getStringById(R.string.my_share))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_share);
							break;
						}
					}
				}
				if (!isspecialName && existingGroups != null && existingGroups.size() > 0) {
					for (int j = 0; j < existingGroups.size(); j++) {
						if (existingGroups.get(j).groupName.trim().equals(AppUtils.getStringById(R.string.all_str))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.all_str);
							break;
						}
						else if (existingGroups.get(j).groupName.trim().equals(AppUtils.getStringById(R.string.my_system))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_system);
							break;
						}
						else if (existingGroups.get(j).groupName.trim().equals(AppUtils.getStringById(R.string.my_attent))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_attent);
							break;
						}else if (existingGroups.get(j).groupName.trim().equals(AppUtils.getStringById(R.string.my_share))) {
							isspecialName = true;
							systemGroupName = AppUtils.getStringById(R.string.my_share);
							break;
						}
					}
				}
			if (isspecialName) {
				// The toast text is the prompt, an opening quote and the matched name.
				String info = AppUtils.getStringById(R.string.US_group_name_prompt) + "\"" + systemGroupName + "" ;
				Toaster.showFailure(HeroApplication.instance, info);
				return;
			}
		}
		
		// Nothing changed: report success and close without sending a request.
		boolean canSave = hasChanges();
		if (!canSave) {// 放弃保存
			String info = AppUtils.getStringById(R.string.update_group_succ);
			Toaster.showSuccess(HeroApplication.instance, info);
			finish();
			return;		
		}
		if(inputMethodManager == null){
			inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// Any view in the window supplies the token, so the last inflated editor is enough.
		inputMethodManager.hideSoftInputFromWindow(groupNameEdit.getWindowToken(), 0);
		if (existingGroups != null && existingGroups.size() > 0) {
			for (int i = 0; i < existingGroups.size(); i++) {
				// Only states 0 and 1 get the length and clash checks; entries in state 2 (deleted
				// by removeGroupView) and state 3 are skipped.
				if (existingGroups.get(i).changeState == 1 || 
					existingGroups.get(i).changeState == 0) {
					//编辑之后，保存的长度不能超过16
					try{
						// Length is counted in GBK bytes, where a Chinese character takes 2 bytes
						// and an ASCII character 1. So 8 Chinese characters (16 bytes) pass, while
						// 9 (18 bytes) fail, as do 17 Latin letters.
						if (existingGroups.get(i).groupName.trim().getBytes("GBK").length > 16){
							String info = AppUtils.getStringById(R.string.enter_group_name_str);
							Toaster.showFailure(HeroApplication.instance, info);
							canDo = false;
							break;
						}
						if (newGroups != null && newGroups.size() > 0) {
							boolean hasSame = false;
							for (int j = 0; j < newGroups.size(); j++) {													
								// Blank new names are ignored when looking for a clash with this
								// existing name.
								if (newGroups.get(j).groupName.trim().length() > 0 && newGroups.get(j).groupName.trim().equals(existingGroups.get(i).groupName.trim())) {
									hasSame = true;
									break;
								}
							}
							if (hasSame) {
								String info = getResources().getString(R.string.group_name_same);
								Toaster.showFailure(HeroApplication.instance, info);
								canDo = false;
								break;
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		}

		{//新增名字之后，是否有相同名字
			if (newGroups != null && newGroups.size() > 0 && canDo) {	
				// Having canDo in the loop condition ends the outer loop once the inner clash
				// check clears it, because that inner break only leaves the inner loop.
				for (int n = 0; canDo && (n < newGroups.size()); n++) {
					//新增加的名称不能超过16
					try{
						if(newGroups.get(n).groupName.trim().getBytes("GBK").length > 16){
							String info = AppUtils.getStringById(R.string.enter_group_name_str);
							Toaster.showFailure(HeroApplication.instance, info);
							canDo = false;
							break;
						}						
						// 只与排在前面的新增名字比较
						for (int m = 0; m < newGroups.size(); m++) {
							// Stopping at m == n compares each pair once: for names A, B, A the
							// clash is found at n = 2, m = 0.
							if (m == n) {
								break;
							}
							if (newGroups.get(n).groupName.trim().length() > 0 && newGroups.get(m).groupName.trim().equals(newGroups.get(n).groupName.trim())) {
								String info = getResources().getString(R.string.group_name_same);
								Toaster.showFailure(HeroApplication.instance, info);
								canDo = false;
								break;
							}
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
			if (canDo) {//可以保存
				// changes is what goes to the server: every existing entry, deleted ones included,
				// plus the new ones. changedGroups holds only the surviving groups and is written
				// to preferences once the save succeeds.
				ArrayList<EditableItem> changes = new ArrayList<EditableItem>();
				if (changedGroups == null) {
					changedGroups = new ArrayList<EditableItem>();
				}
				changedGroups.clear(); // a retry after a failed save collects the groups anew
				if (existingGroups != null && existingGroups.size() > 0) {
					for (int i = 0; i < existingGroups.size(); i++) {
						if (existingGroups.get(i).changeState == 0) {
							// Unchanged groups are sent with state 3, the same state given to new
							// ones.
							existingGroups.get(i).changeState = 3;
						}
						if (existingGroups.get(i).changeState != 2) {//已删除的不保留
							changedGroups.add(existingGroups.get(i));
						}
					}
					changes.addAll(existingGroups);
				}
				if (newGroups != null && newGroups.size() > 0) {
					for (int j = 0; j < newGroups.size(); j++) {
						if (newGroups.get(j).groupName.trim().length() > 0) {
							EditableItem item = new EditableItem();
							item.groupName = newGroups.get(j).groupName;
							// New groups have no server id yet and are sent with id -1.
							item.groupId = "-1";
							item.changeState = 3;
							changes.add(item);
							changedGroups.add(item);
						}
					}
				}
				if (changes.size() > 0) {
					new SaveGroupTask(changes, null).execute();
				}
			}
		}

	}
	
	/**
	 * Only the complete button registers this activity as its click listener, so any click here
	 * means save.
	 */
	@Override
	public void onClick(View view) {
		saveGroups();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_space_edit_group);
		groupListLayout = (LinearLayout) findViewById(R.id.lyRoot);
		groupFullInfoView = (TextView) findViewById(R.id.groupFullInfoTv);
		progressLayout = (LinearLayout) findViewById(R.id.progressLayout);//进度条
		groupInfoScroll = (ScrollView) findViewById(R.id.svGroupInfo);
		TextView titleTV = (TextView) findViewById(R.id.titleTV);
		titleTV.setText(R.string.edit_group);
		View closeView = findViewById(R.id.topLeftLayout);
		closeView.setVisibility(View.VISIBLE);
		closeView.setOnClickListener(new GroupSettingsListener(this));
		completeButton = findViewById(R.id.topRightLayout);
		completeButton.setVisibility(View.VISIBLE);
		completeButton.setOnClickListener(this);
		TextView rightButtonTV = (TextView) findViewById(R.id.topRightTV);
		rightButtonTV.setVisibility(View.VISIBLE);
		rightButtonTV.setText(R.string.complete_str);		
		// The list becomes visible only when handleGroupMessage receives code 0 or 5, which hide
		// progressLayout and show the scroll view.
		addAsyncTask(new GroupSaveTask(this));
	}

	/**
	 * One unsaved new row: its view, which removeGroupView removes from the layout, and its name
	 * text, which saveGroups reads.
	 */
	public class GroupNameItem {
		public View itemView;
		public String groupName;
		
		public GroupNameItem(View itemView, String groupName) {
			super();
			this.itemView = itemView;
			this.groupName = groupName;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed so that edits go through confirmExit before the page closes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	/**
	 * Removes nothing when the layout has one child or fewer. At exactly 10 children, the full
	 * notice is hidden; if the last child is a group row (its tvAdd is hidden), the add row is
	 * restored first. Removing a group then leaves 9 groups plus the add row.
	 */
	public static void removeGroupView(UserSpaceEditGroupActivity activity, View itemView, EditableItem item) {
		if (activity.groupListLayout.getChildCount() > 1) {
			if (activity.groupListLayout.getChildCount() == 10) {
				activity.groupFullInfoView.setVisibility(View.GONE);
				boolean needAdd = activity.groupListLayout.getChildAt(activity.groupListLayout.getChildCount() - 1).findViewById(R.id.tvAdd).getVisibility() == View.GONE;
				if (needAdd) {
					activity.addAddButton();
				}
			}
			EditText nameView = (EditText) itemView.findViewById(R.id.etGroupName);
			String name = nameView.getText().toString();
			if (item == null) {
				// New rows are matched by trimmed text, searching from the newest, so when two new
				// rows share a name the newer row's view is removed, whichever one was tapped.
				for (int i = activity.newGroups.size() - 1; i >= 0; i--) {
					if (activity.newGroups.get(i).groupName.trim().equals(name.trim())) {
						activity.groupListLayout.removeView(activity.newGroups.get(i).itemView);
						activity.newGroups.remove(i);
						break;
					}
				}
			} else {
				// An existing group is marked 2 and its row removed only when its stored name
				// equals the row's current text.
				if (item.groupName.trim().equals(name.trim())) {
					item.changeState = 2;
					activity.groupListLayout.removeView(itemView);
				}
			}
		}
	}

	/**
	 * 展示列表组信息
	 */
	public final void showExistingGroups() {
		// Adds each existing group in list order through addGroupItem; existingGroups must be
		// non-null and non-empty, and both callers check that first.
		for (int i = 0; i < existingGroups.size(); i++) {
			addGroupItem(existingGroups.get(i));
		}

	}
}
