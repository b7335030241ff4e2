/*
 * Lists one row per goods item to rate, followed by one order-wide rating row. The constructor
 * adds that row to the list as a marker entry whose isContent is false. getItemViewType maps goods
 * rows to type 0 and the marker to type 1, and createHolder uses that type to pick a layout and
 * look up only that layout's views. bindHolder fills each row and sends button taps to the
 * AssessOnClick callback. Taps on a whole row go to the OnRecyclerViewItemClickListener with the
 * row's GoodsAssess as tag. The readOnly and hideAllAssess flags and the three score strings
 * affect only the bottom row.
 */
package com.welribex.bclient.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.welribex.b2bclient.network.util.L;
import com.welribex.bclient.R;
import com.welribex.bclient.bean.GoodsAssess;
import com.welribex.bclient.interfaces.OnRecyclerViewItemClickListener;
import com.welribex.bclient.utils.GlideHelper;
import com.welribex.bclient.utils.T;

import java.util.List;

public class AssessAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * This is the caller's own list, not a copy; after construction its last element is the
     * order-wide marker row.
     */
    private List<GoodsAssess> goodsAssessList;
    private Context context;
    private OnRecyclerViewItemClickListener itemClickListener;
    private AssessOnClick assessOnClick;

    private boolean readOnly; // 是否是读模式
    private boolean hideAllAssess; // 是否隐藏底下的整单评价
    /**
     * Scores shown on the bottom row's three bars in read mode; bindHolder parses them as
     * integers.
     */
    private String greetScore;
    private String sendScore;
    private String postmanScore;

    public AssessAdapter(List<GoodsAssess> goodsAssessList, Context context, boolean readOnly, boolean hideAllAssess, String greetScore, String sendScore, String postmanScore) {
        this.goodsAssessList = goodsAssessList;
        // Appends the marker to the list passed in, so the caller's list grows by one entry and
        // the bottom row always sits at the last position.
        GoodsAssess goodsAssess = new GoodsAssess();
        goodsAssess.isContent = false;
        this.goodsAssessList.add(goodsAssess);
        this.context = context;
        this.readOnly = readOnly;
        this.hideAllAssess = hideAllAssess;
        this.greetScore = greetScore;
        this.sendScore = sendScore;
        this.postmanScore = postmanScore;
    }

    /**
     * 创建ViewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public ViewHolder createHolder(ViewGroup parent, int viewType) {
        // viewType 0 inflates a goods row and any other value the bottom row; the fields of the
        // other layout stay null, so bindHolder may touch only the group that matches isContent.
        ViewHolder holder;
        if (viewType == 0) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_assess, parent, false);
            holder = new ViewHolder(view);
            holder.viewButton = (Button) view.findViewById(R.id.item_assess_button);
            holder.nameText = (TextView) view.findViewById(R.id.item_assess_name);
            holder.itemImage = (ImageView) view.findViewById(R.id.item_assess_iv);
        } else {
            ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.item_assess_bottom, parent, false);
            holder = new ViewHolder(view);
            holder.allStarBar = (RatingBar) view.findViewById(R.id.item_assess_allstartnum);
            holder.messageInput = (EditText) view.findViewById(R.id.item_assess_message_ed);
            holder.allAssessButton = (Button) view.findViewById(R.id.item_assess_allassess_bt);
            holder.greetBar = (RatingBar) view.findViewById(R.id.item_assess_absorptiongreet_rt);
            holder.sendBar = (RatingBar) view.findViewById(R.id.item_assess_absorption_send_rt);
            holder.postmanBar = (RatingBar) view.findViewById(R.id.item_assess_absorption_postman_rt);
            holder.postAllButton = (Button) view.findViewById(R.id.item_assess_postall_bt);
            holder.allAssessLayout = (LinearLayout) view.findViewById(R.id.item_assess_allassess_ly);
        }
        // Rows of both types forward taps to onClick, which reports the tag that bindHolder sets.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    /**
     * 按钮点击事件
     *
     * @param onClick
     */
    public void setAssessOnClick(AssessOnClick onClick) {
        this.assessOnClick = onClick;
    }

    /**
     * 绑定ViewHolder
     *
     * @param holder
     * @param position
     */
    public void bindHolder(final ViewHolder holder, final int position) {
        // The position indexes the list directly, because the marker is a real list entry and the
        // last item.
        final GoodsAssess goodsAssess = goodsAssessList.get(position);
        if (goodsAssess.isContent) {
            // 商品评价
            GlideHelper.buildImageRequest(context, goodsAssess.imageUrl).into(holder.itemImage);
            holder.nameText.setText(goodsAssess.goodsName);
            // A goods item that already has a message gets the "view" label, otherwise the "go
            // rate" label; both labels lead to the same onItemClick callback.
            if (!TextUtils.isEmpty(goodsAssess.message)) {
                holder.viewButton.setText("查看");
            } else {
                holder.viewButton.setText("去评价");
            }

            holder.viewButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // assessOnClick is used without a null check, so setAssessOnClick must be
                    // called before any button can be tapped.
                    assessOnClick.onItemClick(goodsAssess);
                }
            });
        } else {
            // 整单评价
            L.logWarningLevel("设置数据" + position + " " + goodsAssess.isContent);
            holder.allAssessButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty message stops the submit with a toast; the overall rating is sent
                    // as the text of a float, e.g. 4 stars becomes "4.0".
                    String message = holder.messageInput.getText().toString();
                    if (!TextUtils.isEmpty(message)) {
                        assessOnClick.onSubmitAssess(goodsAssess.goodsId, message, String.valueOf(holder.allStarBar.getRating()), holder.allAssessButton);
                    } else {
                        T.show2("请输入评论内容");
                    }
                }
            });

            holder.postAllButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the three bars' current ratings as strings and passes the button and
                    // bars along with them.
                    assessOnClick.onPostAllAssess(String.valueOf(holder.greetBar.getRating()), String.valueOf(holder.sendBar.getRating()), String.valueOf(holder.postmanBar.getRating())
                            , holder.postAllButton, holder.greetBar, holder.sendBar, holder.postmanBar);
                }
            });


            // Read mode hides the post button, makes the three bars display-only and then loads
            // the stored scores.
            if (readOnly) {
                holder.postAllButton.setVisibility(View.INVISIBLE);
                holder.postmanBar.setIsIndicator(true);
                holder.sendBar.setIsIndicator(true);
                holder.greetBar.setIsIndicator(true);
                try {
                    // Integer.parseInt throws on null or on text such as "4.5"; the exception is
                    // only printed, so any bar not reached yet keeps its previous rating.
                    holder.greetBar.setRating(Integer.parseInt(greetScore));
                    holder.sendBar.setRating(Integer.parseInt(sendScore));
                    holder.postmanBar.setRating(Integer.parseInt(postmanScore));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Edit mode must reset every setting that read mode changes, because a holder is
                // reused across binds.
                holder.postAllButton.setVisibility(View.VISIBLE);
                holder.postmanBar.setIsIndicator(false);
                holder.sendBar.setIsIndicator(false);
                holder.greetBar.setIsIndicator(false);
            }

            // GONE removes the order-wide comment block from the layout entirely, while the three
            // service bars stay.
            if (hideAllAssess) {
                holder.allAssessLayout.setVisibility(View.GONE);
            } else {
                holder.allAssessLayout.setVisibility(View.VISIBLE);
            }
        }
        // Rows of both types carry their entry as tag, which onClick hands to the item listener.
        holder.itemView.setTag(goodsAssess);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return goodsAssessList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // These values must match what createHolder tests: 0 for goods rows, 1 for the marker.
        return goodsAssessList.get(position).isContent ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ViewHolder) holder, position);
    }

    @Override
    public void onClick(View v) {
        // Without a listener, row taps are ignored.
        if (this.itemClickListener != null) {
            itemClickListener.onItemClick(v, v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView itemImage;
        private TextView nameText;
        private Button viewButton;

        private RatingBar allStarBar;
        private EditText messageInput;
        private Button allAssessButton;

        private RatingBar greetBar;
        private RatingBar sendBar;
        private RatingBar postmanBar;
        private Button postAllButton;
        private LinearLayout allAssessLayout;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public interface AssessOnClick {

        void onItemClick(GoodsAssess goodsAssess);

        void onSubmitAssess(String goodId, String newMessage, String newAllScore, Button button);

        void onPostAllAssess(String newGreetScore, String newSendScore, String newPostmanScore, Button button, RatingBar greetRatingBar, RatingBar sendRatingBar, RatingBar postmanRatingBar);

    }
}
