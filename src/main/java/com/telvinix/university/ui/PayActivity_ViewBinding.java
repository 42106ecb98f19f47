/*
 * Binds ten view fields of PayActivity and attaches click handlers to four of them: the toolbar
 * back text, two payment-method rows and the pay button. The toolbar handler calls onViewClicked()
 * with no argument, while the other three call onViewClicked(View), so the activity must declare
 * both overloads. Each clickable view is also held in a view_ field so unbind can detach its
 * listener after clearing the activity's fields. A missing or wrongly typed view aborts binding.
 */
package com.telvinix.university.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvinix.university.R;

/**
 * Binds PayActivity's views and click handlers by hand, as ButterKnife's generated binding would.
 */
public class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by the first unbind, which makes a second unbind throw.
     */
    private PayActivity target;

    /**
     * These four references exist only for unbind; the activity reaches the same views through its
     * own fields.
     */
    private View view_toolbar_left_tv;
    private View view_wx_btn;
    private View view_ali_btn;
    private View view_btn_pay;

    @UiThread
    public PayActivity_ViewBinding(PayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayActivity_ViewBinding(final PayActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView splits the lookup, so the raw view can both fill
        // the field and receive the listener.
        view = Utils.findRequiredView(source, R.id.toolbar_left_tv, "field 'toolbarLeftTv' and method 'onViewClicked'");
        target.toolbarLeftTv = Utils.castView(view, R.id.toolbar_left_tv, "field 'toolbarLeftTv'", TextView.class);
        view_toolbar_left_tv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Uses the no-argument overload, unlike the other three handlers in this binding.
                target.onViewClicked();
            }
        });
        target.tvTotalprice = Utils.findRequiredViewAsType(source, R.id.tv_totalprice, "field 'tvTotalprice'", TextView.class);
        target.payinfo = Utils.findRequiredViewAsType(source, R.id.payinfo, "field 'payinfo'", TextView.class);
        target.ed_price = Utils.findRequiredViewAsType(source, R.id.ed_price, "field 'ed_price'", EditText.class);
        target.activityBuyLiaoYuShi = Utils.findRequiredViewAsType(source, R.id.activity_buy_liao_yu_shi, "field 'activityBuyLiaoYuShi'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.wx_btn, "field 'wxBtn' and method 'onViewClicked'");
        target.wxBtn = Utils.castView(view, R.id.wx_btn, "field 'wxBtn'", RelativeLayout.class);
        view_wx_btn = view;
        // Both payment rows and the pay button share one handler, which receives the clicked view
        // to tell them apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Because of debouncing, a second tap before the main thread's next pass is
                // ignored, so a double tap on pay triggers the handler once.
                target.onViewClicked(p0);
            }
        });
        target.selectImg1 = Utils.findRequiredViewAsType(source, R.id.select_img1, "field 'selectImg1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ali_btn, "field 'aliBtn' and method 'onViewClicked'");
        target.aliBtn = Utils.castView(view, R.id.ali_btn, "field 'aliBtn'", RelativeLayout.class);
        view_ali_btn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.selectImg2 = Utils.findRequiredViewAsType(source, R.id.select_img2, "field 'selectImg2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onViewClicked'");
        target.btnPay = Utils.castView(view, R.id.btn_pay, "field 'btnPay'", Button.class);
        view_btn_pay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarLeftTv = null;
        target.tvTotalprice = null;
        target.payinfo = null;
        target.ed_price = null;
        target.activityBuyLiaoYuShi = null;
        target.wxBtn = null;
        target.selectImg1 = null;
        target.aliBtn = null;
        target.selectImg2 = null;
        target.btnPay = null;

        // Listeners capture target, so they are removed to stop the views from holding the
        // activity after unbind.
        view_toolbar_left_tv.setOnClickListener(null);
        view_toolbar_left_tv = null;
        view_wx_btn.setOnClickListener(null);
        view_wx_btn = null;
        view_ali_btn.setOnClickListener(null);
        view_ali_btn = null;
        view_btn_pay.setOnClickListener(null);
        view_btn_pay = null;
    }
}
