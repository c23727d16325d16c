/*
 * Binds a vertical list of rows, where each row item is itself a List of category entries shown as
 * a one-line grid inside its own nested RecyclerView. getItemViewType picks a row type from the
 * class of the row's first element, and bindItem builds a fresh inner adapter per row whose cells
 * take their layout from that type. Cell clicks go to the host fragment's openUrl. The inner
 * adapters bound at position 0 and 2 are stored on the host as recordAdapter and myTagAdapter, and
 * partial binds on them update a cell's subtitle or new tag through two payload keys.
 */
package com.daldatia.page.selrovex.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui4.BaseListAdapter;
import com.lorvevo.app.kge.R;

import app.audio3.HomepageShareRepository;
import app.audio3.ImageLoader;
import app.audio3.Utils;

import app.chorus.ModuleList;

import java.util.List;

import decoration.SpaceItemDecoration;

import adapter.BaseViewHolder;

import app.data.RedDotInfo;

// rows of song category entries shown in SelroVexFragment
public class SelroVexCategoryAdapter extends BaseListAdapter<Object> {
    /**
     * Row view types come from the class of each row's first element in getItemViewType; the inner
     * adapters reuse them as the view type of every cell in the row.
     */
    private static final int VIEW_TYPE_FIRST_ROW = 0,
            VIEW_TYPE_SECOND_ROW = 1,
            VIEW_TYPE_THIRD_ROW = 2;

    /**
     * Built-in icons addressed by a cell's mIndex minus one: mIndex 1 uses the first entry and
     * mIndex 8 the last (index 7), while mIndex 0, a negative value or anything above 8 falls
     * through to loading mIconAddress instead.
     */
    public final int [] categoryIcons = new int[] {
            R.drawable.startsing_bt_yidian,
            R.drawable.startsing_bt_my,
            R.drawable.startsing_bt_hehcang,
            R.drawable.startsing_bt_shouji,
            R.drawable.startsing_bt_qingchang,
            R.drawable.startsing_bt_dianshi,
            R.drawable.startsing_bt_gexing,
            R.drawable.startsing_bt_import
    };

    /**
     * Receives item clicks from every row and is handed the inner adapters of the first and third
     * row types so it
     * can refresh them later.
     */
    public final SelroVexFragment host;

    /**
     * items holds the rows; each row that should render must be a non-empty List, since
     * getItemViewType reads its first element.
     */
    @SuppressWarnings("unchecked")
    public SelroVexCategoryAdapter(SelroVexFragment host, Context context, List items) {
        super(context, items);
        this.host = host;
    }

    @Override
    public int getLayoutResource(int viewType) {
        // Every row uses the same container layout; its nested RecyclerView with id rv is what
        // bindItem fills.
        return R.layout.layout_recycler_view_wp;
    }

    @Override
    public void bindItem(BaseViewHolder viewHolder, int position,
                         final Object item, int viewType) {
        // Items that are not Lists are left unbound.
        if(item instanceof List) {
            final List list = (List) item;

            RecyclerView rv = (RecyclerView)viewHolder.findView(R.id.rv);

            // Only position 0 gets 5 dp side margins, and the existing layout params object is
            // changed in place.
            if(0 == position) {
                ViewGroup.LayoutParams lp = rv.getLayoutParams();
                if(lp instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams)lp;
                    mlp.leftMargin = mlp.rightMargin = Utils.dpToPx(getAppContext(), 5.0f);
                }
            }

            // Local copy so the anonymous inner adapter can read the icon table.
            final int [] categoryIcons = this.categoryIcons;

            // A new inner adapter is created on each bind of the row, backed by the row's own list
            // object.
            BaseListAdapter bcAdapter = new BaseListAdapter<Object>(getAppContext(), list) {
                @Override
                public void dispatchItemClick(View v, int position, Object item, int viewType) {
                    // The base dispatch runs first; then only ModuleItem cells open their mCommand
                    // through the host, titled with mTitle.
                    super.dispatchItemClick(v, position, item, viewType);
                    if(item instanceof ModuleList.ModuleItem) {
                        ModuleList.ModuleItem mi = (ModuleList.ModuleItem)item;
                        host.openUrl(mi.mCommand, mi.mTitle);
                    }
                }

                @Override
                public int getLayoutResource(int viewType) {
                    switch (viewType) {
                        case VIEW_TYPE_FIRST_ROW:
                            return R.layout.layout_song_category_item_a;
                        case VIEW_TYPE_SECOND_ROW:
                            return R.layout.layout_song_category_item_b;
                        case VIEW_TYPE_THIRD_ROW:
                            return R.layout.layout_song_category_item_c;

                    }
                    return R.layout.layout_simple_text;
                }

                // every item of a row uses the row's view type as its view type
                @Override
                public int getItemViewType(int index) {
                    // Returns the outer row view type, not the inner index, so all cells of a
                    // second-type row pick layout_song_category_item_b; unknown types fall back
                    // to layout_simple_text. (The outer bindItem's parameters are named out of
                    // order: "position" holds the row's view type.)
                    return position;
                }

                @Override
                public void bindItem(BaseViewHolder viewHolder, int position, Object item, int viewType) {

                    if(item instanceof ModuleList.ModuleItem) {
                        ModuleList.ModuleItem cate = (ModuleList.ModuleItem) item;
                        String title = cate.mTitle;
                        viewHolder.views.setText(R.id.tv, title);

                        // mIndex is 1-based into categoryIcons: mIndex 3 gives idx 2 and the third
                        // icon, and any idx outside 0 to length-1 loads the icon from its address.
                        int idx = cate.mIndex - 1;
                        if (idx >= 0 && categoryIcons.length > idx) {
                            final int resId = categoryIcons[idx];
                            viewHolder.views.setImageResource(R.id.iv, resId);
                        } else {
                            // The loader builder takes the icon address and loads it into the
                            // cell's ImageView with id iv.
                            ImageLoader.Builder request = getImageHelperOrDefault();
                            request.urlPath = cate.mIconAddress;
                            request.into(viewHolder.findImageView(R.id.iv));
                        }
                    }
                }

                // Payload keys for partial binds; collectPayloads picks one per cell index and
                // onPartialBind matches them with equals.
                static final String
                        PAYLOAD_RECORD_COUNT = "payload_record_count",
                        PAYLOAD_NEW_TAG = "payload_new_tag";

                @Override
                public void collectPayloads(int position, List<Object> payloads) {
                    // Keyed by the cell's index in the row: index 0 refreshes the subtitle, index
                    // 2 the new tag, and index 1 or 3 and above add nothing.
                    switch (position) {
                        case 0:
                            payloads.add(PAYLOAD_RECORD_COUNT);
                            break;
                        case 1:
                            break;
                        case 2:
                            payloads.add(PAYLOAD_NEW_TAG);
                            break;
                    }
                }

                @Override
                public void onPartialBind(BaseViewHolder holder, int position, Object data, int viewType, Object payload) {
                    // The base partial bind runs first; then each payload updates only its own
                    // view of the cell.
                    super.onPartialBind(holder, position, data, viewType, payload);
                    if(PAYLOAD_RECORD_COUNT.equals(payload)) {
                        if(data instanceof ModuleList.ModuleItem) {
                            ModuleList.ModuleItem moduleItem = (ModuleList.ModuleItem)data;
                            String subTitle = moduleItem.mSubTitle;
                            holder.views.setText(R.id.subtitle_tv, subTitle);
                            // The subtitle view is hidden whenever Utils.hasText reports no text.
                            boolean visible = Utils.hasText(subTitle);
                            holder.views.setVisible(R.id.subtitle_tv, visible);
                        }
                    } else if(PAYLOAD_NEW_TAG.equals(payload)) {
                        if(data instanceof ModuleList.ExtraModuleItem) {
                            ModuleList.ModuleItem item = (ModuleList.ModuleItem)data;
                            String command = item.mCommand;
                            if("http://my_songs".equals(command) && data instanceof ModuleList.ExtraModuleItem) {
                                RedDotInfo redDotInfo = (RedDotInfo) HomepageShareRepository.getLiveData().getValue();
                                boolean needShow = null != redDotInfo && redDotInfo.isNewTrophy();
                                holder.views.setVisible(R.id.new_tag, needShow);
                            }
                        }
                    }
                }
            };


            // The inner adapter shares this adapter's hostView.
            bcAdapter.hostView = hostView;

            // The span count equals the row's size, so every cell of the row sits on one line;
            // four entries give four equal columns. An empty row would give a span count of 0,
            // which GridLayoutManager rejects.
            GridLayoutManager glm = new GridLayoutManager(getAppContext(), list.size(), GridLayoutManager.VERTICAL, false);
            // A decoration is added once to a third-type row's list.
            if(2 == position && 0 == rv.getItemDecorationCount()) {
                int space = Utils.dpToPx(getAppContext(), 12.5f);
                rv.addItemDecoration(new SpaceItemDecoration(space));
            }
            // On a recycled rv this replaces any earlier inner adapter, and the layout manager is
            // set anew for the current row size.
            rv.setAdapter(bcAdapter);
            rv.setLayoutManager(glm);

            // The host keeps the inner adapter from the latest bind at position 0 or 2, replacing
            // the one from any earlier bind.
            if(0 == position) {
                host.recordAdapter = bcAdapter;
            } else if(2 == position) {
                host.myTagAdapter = bcAdapter;
            }
        }
    }

    /**
     * The first element decides the row type, tested as ExtraModuleItem, then PlainModuleItem,
     * then ModuleItem, and the first match wins. A row that is not a List or starts with none of
     * these kinds gets a value matching no row type, and an empty row list makes get(0) throw.
     */
    @Override
    public int getItemViewType(int position) {
        final Object item = getItem(position);
        if(item instanceof List) {
            final List list = (List) item;
            final Object o = list.get(0);
            if(o instanceof ModuleList.ExtraModuleItem) {
                return VIEW_TYPE_THIRD_ROW;
            } else if(o instanceof ModuleList.PlainModuleItem) {
                return VIEW_TYPE_SECOND_ROW;
            } else if(o instanceof ModuleList.ModuleItem) {
                return VIEW_TYPE_FIRST_ROW;
            }
        }
        return -2147483645;
    }
}
