package com.garrilix.walk.home.view.binder;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garrilix.common.bean.walk.HomeMainUserDataBean;
import com.garrilix.common.bean.walk.HomeMainUserInfo;
import com.garrilix.common.bean.walk.MainHeaderTaskBean;
import com.garrilix.walk.R;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import unnamed.HomeViewCallback;

/**
 * The legacy home page's header item: the user's gold, the step red packet's countdown and one
 * button per header task slot (its countdown while it cools down); a tap on a ready slot goes to
 * the page's onHeaderTaskClick.
 */
public class HomeUserInfoViewBinder extends ItemViewBinder<HomeMainUserInfo, HomeUserInfoViewBinder.ViewHolder> {
    private final HomeViewCallback callback;

    public HomeUserInfoViewBinder(HomeViewCallback callback) {
        this.callback = callback;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_home_user_info, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull HomeMainUserInfo item) {
        HomeMainUserDataBean data = item.getData();
        // A missing data block shows 0 gold and, as 0 is not above 1, hides the countdown line.
        long gold = data == null ? 0 : data.getGold();
        holder.gold.setText(holder.itemView.getContext().getString(R.string.home_user_gold, gold));
        int redTime = data == null ? 0 : data.getYundongRedTime();
        // The countdown shows only above 1; at 1 or less the line is gone, though its text is
        // still set.
        holder.redTime.setVisibility(redTime > 1 ? View.VISIBLE : View.GONE);
        holder.redTime.setText(holder.itemView.getContext().getString(R.string.home_user_red_time, redTime));

        // The holder is recycled, so the previous bind's slots go first; a null list then leaves
        // the row with no slots.
        holder.tasks.removeAllViews();
        List<MainHeaderTaskBean> tasks = item.getTaskBeanList();
        if (tasks == null) return;
        for (MainHeaderTaskBean task : tasks) {
            if (task == null) continue;
            TextView slot = new TextView(holder.itemView.getContext());
            // Times above 1 mean cooling: a times of 30 shows the name with 30 in the cooling
            // text, the cooling colour and no tap.
            boolean cooling = task.getTimes() > 1;
            slot.setText(cooling
                    ? holder.itemView.getContext().getString(R.string.home_user_task_cooling, task.getName(), task.getTimes())
                    : task.getName());
            slot.setGravity(Gravity.CENTER);
            // Padding and margins are raw pixels, not dp.
            slot.setPadding(8, 16, 8, 16);
            slot.setTextColor(holder.itemView.getContext().getColor(R.color.home_user_task_text));
            slot.setBackgroundResource(cooling ? R.color.home_user_task_cooling : R.color.home_user_task_bg);
            // Width 0 with weight 1 shares the row evenly, so three slots take a third each.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
            params.setMargins(6, 0, 6, 0);
            // A slot cooling down refuses taps until it is bound again with times of 1 or less.
            if (!cooling) slot.setOnClickListener(v -> callback.onHeaderTaskClick(task));
            holder.tasks.addView(slot, params);
        }
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView gold;
        final TextView redTime;
        final LinearLayout tasks;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            gold = itemView.findViewById(R.id.tv_home_user_gold);
            redTime = itemView.findViewById(R.id.tv_home_user_red_time);
            tasks = itemView.findViewById(R.id.ll_home_user_tasks);
        }
    }
}
