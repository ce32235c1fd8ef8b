/*
 * Builds a bottom sheet dialog entirely in code: a rounded panel holding an optional title and a
 * scrollable list of options, with a separate rounded cancel button below it. builder() creates
 * every view and the Dialog, so it must be called first; setTitle, addSheetItem and the cancel
 * settings then adjust that state. Options are only collected into sheetItems until show(), which
 * turns them into rows and then displays the dialog. Tapping a row passes its index and text to
 * that row's listener and then dismisses; cancel only dismisses.
 */
package com.sylelin.carpool.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sylelin.carpool.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 仿 iOS 的底部弹出选择框：标题、若干选项和“取消”按钮，点选项回调其序号和文字
 */
public class ActionSheetDialog {

    /** 选项文字颜色 */
    public enum SheetItemColor {
        /**
         * The only color choice; its resource id is resolved into a real color when rows are built
         * in setSheetItems.
         */
        Yellow(R.color.widget_sheet_yellow);

        /**
         * Color resource id, read through getColor when each option row is created.
         */
        private final int colorRes;

        SheetItemColor(int colorRes) {
            this.colorRes = colorRes;
        }
    }

    /** 选项点击，which 为选项序号（从 0 开始），text 为选项文字 */
    public interface OnSheetItemClickListener {
        /**
         * which is the position in the whole option list across every addSheetItem call, not the
         * position inside one array.
         */
        void onClick(int which, String text);
    }

    /**
     * Holds one option's data between addSheetItem and show; no view exists for it until
     * setSheetItems runs.
     */
    private static class SheetItem {
        String name;
        SheetItemColor color;
        OnSheetItemClickListener listener;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener listener) {
            this.name = name;
            this.color = color;
            this.listener = listener;
        }
    }

    /**
     * Used for every view, resource lookup and the Dialog, so it must be able to host a Dialog.
     */
    private Context context;
    /**
     * Null until builder() runs, so setCancelable, setCanceledOnTouchOutside and show need
     * builder() first.
     */
    private Dialog dialog;
    private TextView tvTitle;
    /**
     * Row container inside the ScrollView; setSheetItems reaches the ScrollView through this
     * view's parent.
     */
    private LinearLayout itemsLayout;
    /**
     * Insertion order sets each option's index; for example, adding "A" and then the array
     * {"B","C"} gives C the index 2.
     */
    private List<SheetItem> sheetItems = new ArrayList<SheetItem>();

    /**
     * Only stores the context; no views exist until builder() is called.
     */
    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    /** 创建对话框，之后再设置标题和选项 */
    public ActionSheetDialog builder() {
        // Must run before setTitle, setCancelable, setCanceledOnTouchOutside and show, since they
        // use tvTitle and dialog, which stay null until here.
        int margin = context.getResources().getDimensionPixelSize(R.dimen.widget_sheet_margin);
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_sheet_item_height);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // The same margin pads the outside of the sheet and later separates the panel from the
        // cancel button.
        root.setPadding(margin, margin, margin, margin);

        // 标题和选项放在一块圆角白底上
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackground(roundBg());
        tvTitle = new TextView(context);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setTextColor(context.getResources().getColor(R.color.widget_sheet_title));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        tvTitle.setMinHeight(itemHeight);
        // Hidden until setTitle so that a sheet with no title shows no empty band.
        tvTitle.setVisibility(View.GONE);
        panel.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // Wraps the rows so setSheetItems can cap the height and let long lists scroll.
        ScrollView scroll = new ScrollView(context);
        itemsLayout = new LinearLayout(context);
        itemsLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(itemsLayout);
        panel.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvCancel = new TextView(context);
        tvCancel.setText(R.string.widget_cancel);
        tvCancel.setGravity(Gravity.CENTER);
        tvCancel.setTextColor(context.getResources().getColor(R.color.widget_sheet_cancel));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // roundBg is called again so the panel and the cancel button each get their own drawable.
        tvCancel.setBackground(roundBg());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only dismisses; no option listener is called.
                dialog.dismiss();
            }
        });
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        cancelParams.topMargin = margin;
        root.addView(tvCancel, cancelParams);

        dialog = new Dialog(context);
        // Android needs window features requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        // The transparent window background leaves only the rounded panel and button visible;
        // bottom gravity and match-parent width make it a full-width sheet.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        return this;
    }

    /**
     * Making the title visible also makes setSheetItems put a divider above the first option.
     */
    public ActionSheetDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Needs builder() first because dialog is created there.
     */
    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    /**
     * Needs builder() first because dialog is created there.
     */
    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** 添加一个选项 */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Each listener must be non-null, because the row click calls it directly.
        sheetItems.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /** 依次添加一组选项，共用同一个点击回调 */
    public ActionSheetDialog addSheetItem(String[] strItems, SheetItemColor color, OnSheetItemClickListener listener) {
        // All options added here share one listener; the index passed to it tells them apart.
        for (String strItem : strItems) {
            sheetItems.add(new SheetItem(strItem, color, listener));
        }
        return this;
    }

    public void show() {
        // Rows are built at show time, so options added after builder() still appear.
        setSheetItems();
        dialog.show();
    }

    /** 按添加顺序生成选项，标题和选项之间、选项之间有分割线 */
    private void setSheetItems() {
        // Clears earlier rows so that calling show again does not duplicate them.
        itemsLayout.removeAllViews();
        int itemHeight = context.getResources().getDimensionPixelSize(R.dimen.widget_sheet_item_height);
        for (int i = 0; i < sheetItems.size(); i++) {
            final int which = i;
            final SheetItem item = sheetItems.get(i);
            // A divider goes before each row except the first, and before the first too when a
            // title is shown: with a title, 3 options give 3 dividers; without one, 2.
            if (i > 0 || tvTitle.getVisibility() == View.VISIBLE) {
                View divider = new View(context);
                divider.setBackgroundColor(context.getResources().getColor(R.color.widget_sheet_divider));
                // Dividers are one pixel tall.
                itemsLayout.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            TextView tvItem = new TextView(context);
            tvItem.setText(item.name);
            tvItem.setGravity(Gravity.CENTER);
            tvItem.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            tvItem.setTextColor(context.getResources().getColor(item.color.colorRes));
            tvItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dialog is dismissed.
                    item.listener.onClick(which, item.name);
                    dialog.dismiss();
                }
            });
            itemsLayout.addView(tvItem, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        // 选项太多时限制高度，可滚动
        int maxHeight = context.getResources().getDisplayMetrics().heightPixels / 2;
        // The ScrollView's parameters, set when it was added to the panel, are changed here. The
        // estimate counts row heights only; for example, on a 1920 px screen maxHeight is 960, so
        // 7 rows of 144 px (1008) cap the list at 960 and it scrolls, while 6 rows (864) keep
        // wrap_content.
        ViewGroup.LayoutParams scrollParams = ((View) itemsLayout.getParent()).getLayoutParams();
        if (sheetItems.size() * itemHeight > maxHeight) {
            scrollParams.height = maxHeight;
        }
    }

    /**
     * Returns a new drawable on each call so that no two views share one drawable's state.
     */
    private GradientDrawable roundBg() {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(context.getResources().getColor(R.color.widget_sheet_bg));
        bg.setCornerRadius(context.getResources().getDimensionPixelSize(R.dimen.widget_sheet_radius));
        return bg;
    }
}
