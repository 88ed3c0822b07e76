/*
 * Turns a parsed voucher reply into list rows, with usable vouchers first and disabled ones after
 * them. Disabled rows are greyed, and one usable row is marked as selected. The constructor merges
 * the disabled list into the usable list in place and records the last usable index in
 * unSelectPosition. Both getView and the activity's click handler compare row indexes against that
 * index. setSelectPosition stores the chosen row and redraws, and getView picks each row's
 * background and checkbox state from it. Type codes 1, 2 and 3 map to a unit suffix and a label
 * for the row text.
 */
package com.core.sdk.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.sdk.module.VoucherModule;
import com.core.sdk.utils.SDKRes;

import java.util.ArrayList;

public class YZXVoucherAdapter extends BaseAdapter {
    /**
     * The highlighted row. A value matching no row index, such as 10000, leaves every row
     * unchecked.
     */
    int mSelectPosition;
    /**
     * Index of the last usable voucher. It is -1 when there are none, which makes every row
     * disabled. Example: 2 usable and 3 disabled give 1, so rows 0-1 are selectable and rows 2-4
     * are grey.
     */
    int unSelectPosition = 0;

    public void setSelectPosition(int position) {
        mSelectPosition = position;
        // notifyDataSetChanged makes the list call getView again, so the new highlight and
        // checkbox state appear.
        notifyDataSetChanged();
    }

    VoucherModule module;
    LayoutInflater mInflater;
    private Context mContext;

    public YZXVoucherAdapter(Context context, VoucherModule module, LayoutInflater mInflater) {
        this.module = module;
        this.mInflater = mInflater;
        this.mContext = context;
        // usable vouchers come first; everything after this index is a disabled voucher. A list
        // missing from the reply is read as empty.
        if (module.getData().getIsusevouchers() == null) {
            // This writes into the caller's module, so the activity's module sees the same list
            // object.
            module.getData().setIsusevouchers(new ArrayList<>());
        }
        // Computed before the merge, so it counts only usable vouchers.
        unSelectPosition = module.getData().getIsusevouchers().size() - 1;
        if (module.getData().getDisablevouchers() != null) {
            // The disabled vouchers are appended onto the usable list itself. From here on
            // getCount and every get(i) read the combined list.
            module.getData().getIsusevouchers().addAll(module.getData().getDisablevouchers());
        }
    }

    @Override
    public int getCount() {
        // The combined size of usable plus disabled vouchers.
        return module.getData().getIsusevouchers().size();
    }



    @Override
    public Object getItem(int i) {
        // Returns the index itself, not the voucher.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // are skipped.
        if (view != null)
            holder = (ViewHolder) view.getTag();
        else {
            holder = new ViewHolder();
            view = mInflater.inflate(SDKRes.getLayoutId(mContext, "yzx_top_voucher_item"), viewGroup, false);
            holder.detail = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_item_detail"));
            holder.detailSwitch = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_item_detail_switch"));
            holder.select = (CheckBox) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_item_select"));
            holder.title = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_title"));
            holder.use = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_use"));
            holder.des = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_des"));
            holder.desTv = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_des_tv"));
            holder.desType = (TextView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_des_type"));
            holder.back = (LinearLayout) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_item_back"));
            holder.unSelect = (ImageView) view.findViewById(SDKRes.getId(mContext, "yzx_top_voucher_item_unselect"));
            view.setTag(holder);
        }
        // Disabled row: grey background, no checkbox, and the unselect icon is shown instead.
        if (i > unSelectPosition) {
            holder.back.setBackgroundResource(SDKRes.getResId(mContext, "yzx_round_back_grey", "drawable"));
            holder.select.setVisibility(View.GONE);
            holder.unSelect.setVisibility(View.VISIBLE);
        } else {
            // Usable row: yellow background when it is the selected row, white otherwise.
            holder.back.setBackgroundResource(SDKRes.getResId(mContext, mSelectPosition == i ? "yzx_round_back_yellow" : "yzx_round_back_white2", "drawable"));
            holder.select.setVisibility(View.VISIBLE);
            holder.unSelect.setVisibility(View.GONE);
        }
        // Reads the "ui_style" string resource. The value "1" puts the suffix and the label
        // together in desType; any other value puts the suffix in desTv and the label in desType.
        String typedes=""+ mContext.getString(SDKRes.getResId(mContext, "ui_style", "string"));

        holder.select.setChecked(mSelectPosition == i);
        holder.detail.setText(module.getData().getIsusevouchers().get(i).getRemark());
        holder.title.setText(module.getData().getIsusevouchers().get(i).getTitle());
        holder.des.setText(module.getData().getIsusevouchers().get(i).getDiscountstrength() + "");
        System.out.println("typedesdes"+typedes);
        System.out.println(module.getData().getIsusevouchers().get(i).getType()+"typedesdes");
        if (typedes.equals("1")) {
            // Example: a type 2 voucher with ui_style "1" gets "折" + "折扣券" = "折折扣券" in desType.
            holder.desType.setText(getTypeContentEdn(i) + getTypeText(i));
        } else {
            holder.desTv.setText(getTypeContentEdn(i));
            holder.desType.setText(getTypeText(i));
        }
        holder.use.setText(module.getData().getIsusevouchers().get(i).getRemainingtimetext());
        // The listener is set on every bind because rows are recycled. Each tap flips the detail
        // view's visibility and then picks the up or down arrow to match.
        holder.detailSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.detail.setVisibility(holder.detail.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                Drawable drawable= mContext.getResources().getDrawable(SDKRes.getResId(mContext, holder.detail.getVisibility()==View.VISIBLE? "icon_yzx_top_arr_up" :"icon_yzx_top_arr_down" , "drawable"));
                // setCompoundDrawables draws only a drawable that has bounds, so the bounds are
                // set from its minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.detailSwitch.setCompoundDrawables(drawable,null,null,null);
            }
        });
        return view;
    }

    private String getTypeContentEdn(int i) {
        String s = "";
        // Types 1 and 3 map to the suffix "元" and type 2 to "折". Any other type gets an empty
        // suffix.
        switch (module.getData().getIsusevouchers().get(i).getType()) {
            case 1:
                s = "元";
                break;
            case 2:
                s = "折";
                break;
            case 3:
                s = "元";
                break;
            default:
                break;
        }
        return s;
    }

    private String getTypeText(int i) {
        String s = "";
        switch (module.getData().getIsusevouchers().get(i).getType()) {
            case 1:
                // Type 1 shows the voucher's own discounttext, types 2 and 3 use fixed labels, and
                // any other type gets an empty string.
                s = module.getData().getIsusevouchers().get(i).getDiscounttext() ;
                break;
            case 2:
                s = "折扣券";
                break;
            case 3:
                s = "立减券";
                break;
            default:
                break;
        }
        return s;
    }
    /**
     * Caches one inflated row's child views. It is stored as that row's tag so getView can reuse
     * it.
     */
    static class ViewHolder {
        TextView title;
        ImageView unSelect;
        TextView detail;
        TextView use;
        TextView des;
        CheckBox select;
        TextView desType;
        TextView detailSwitch;
        LinearLayout back;
        TextView desTv;
    }
}
