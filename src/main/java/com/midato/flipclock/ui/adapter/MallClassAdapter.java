/*
 * Shows mall categories as a list of names, one per TypeDataBean, with the checked category drawn
 * in its own colour. Tapping a name reports its index and the bean's id to the
 * OnItemClickListener. The listener is read at tap time, so it may be set before or after binding.
 * The adapter reads the list it was given directly rather than a copy.
 */
package com.midato.flipclock.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.midato.flipclock.R;
import com.midato.flipclock.bean.TypeDataBean;

import java.util.List;

public class MallClassAdapter extends RecyclerView.Adapter<MallClassAdapter.VH> {
    private Context context;
    private List<TypeDataBean> classList;
    private OnItemClickListener onItemClickListener;

    public MallClassAdapter(Context context, List<TypeDataBean> classList) {
        this.context = context;
        this.classList = classList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull VH vh, int i) {
        TypeDataBean bean = classList.get(i);
        vh.tvName.setText(bean.getName());

        // Both branches set a colour because holders are reused; setting only the checked colour
        // would leave it on a holder later rebound to an unchecked bean.
        if (bean.getIsCheck()) {
            vh.tvName.setTextColor(context.getResources().getColor(R.color.mall_class_check_tv_color, null));
        } else {
            vh.tvName.setTextColor(context.getResources().getColor(R.color.mall_class_tv_color, null));
        }
        // The listener sits on the name view, not the whole row, and keeps the index and bean from
        // this bind.
        vh.tvName.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onGetGoodsByClass(i, bean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mall_class_item, viewGroup, false);
        VH viewHolder = new VH(v);
        return viewHolder;
    }


    static class VH extends RecyclerView.ViewHolder {
        View rootView;
        @BindView(R.id.tv_class_item_name)
        TextView tvName;


        VH(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            // Fills tvName from itemView; it is null until this runs.
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onGetGoodsByClass(int position, long goodsId);
    }
}
