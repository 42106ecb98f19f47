/*
 * A payment screen for one purchasable item, identified by the "id" and "name" intent extras,
 * which reads how much has been paid so far and lets the user pay part or all of the rest by
 * WeChat or Alipay. onCreate fetches the paid and total amounts into hasPayInfo, and setPayText
 * shows them. The pay button checks the typed amount against the remaining balance, asks the
 * server for an order, and hands it to the chosen payment SDK. An Alipay result travels from a
 * worker thread through mHandler to sendSuccess, which re-reads the balance and posts a PaySucees
 * event. oonEvent receives that event on the main thread and updates the text or shows one of two
 * dialogs.
 */
package com.telvinix.university.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.telvinix.university.R;
import com.telvinix.university.audioutils.LogUtil;
import com.telvinix.university.bean.Alibean;
import com.telvinix.university.bean.HasPayInfo;
import com.telvinix.university.bean.PayInfoAliBean;
import com.telvinix.university.bean.PayInfoBean;
import com.telvinix.university.bean.PaySucees;
import com.telvinix.university.laoyouapi.LyApiHelper;
import com.telvinix.university.utils.ArithUtil;
import com.telvinix.university.utils.CommonUtils;
import com.telvinix.university.utils.IToast;
import com.google.gson.Gson;

import io.github.mayubao.pay_library.PayAPI;
import io.github.mayubao.pay_library.WechatPayReq;
import io.github.mayubao.pay_library.alipay.PayResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayActivity extends AppCompatActivity {

    /**
     * The what code that mHandler checks to recognise an Alipay result message sent by the pay
     * thread.
     */
    private static final int SDK_PAY_FLAG = 1;
    private AlertDialog alertSucess = null;
    private AlertDialog.Builder builderSucess = null;
    private AlertDialog alert = null;
    private AlertDialog.Builder builder = null;
    @BindView(R.id.toolbar_left_tv)
    TextView toolbarLeftTv;
    @BindView(R.id.tv_totalprice)
    TextView tvTotalprice;
    @BindView(R.id.payinfo)
    TextView payinfo;
    @BindView(R.id.ed_price)
    EditText ed_price;
    @BindView(R.id.activity_buy_liao_yu_shi)
    RelativeLayout activityBuyLiaoYuShi;
    @BindView(R.id.wx_btn)
    RelativeLayout wxBtn;
    @BindView(R.id.select_img1)
    ImageView selectImg1;
    @BindView(R.id.ali_btn)
    RelativeLayout aliBtn;
    @BindView(R.id.select_img2)
    ImageView selectImg2;
    @BindView(R.id.btn_pay)
    Button btnPay;
    /**
     * True selects WeChat and false selects Alipay; WeChat starts selected, and setImgSelect
     * mirrors this flag onto the two tick images.
     */
    boolean isWx = true;
    boolean success = false;
    /**
     * Static and public, so it holds the id of whichever PayActivity was created last; getPaid,
     * sendSuccess, aliPay and wxPay all read it.
     */
    public static int id;
    String name;
    /**
     * Null until the first payInfo response arrives; the pay button does nothing while it is null.
     */
    HasPayInfo hasPayInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        initView();
        // Falls back to 1 when the intent has no "id" extra.
        id = getIntent().getIntExtra("id", 1);
        name = getIntent().getStringExtra("name");
        setImgSelect();
        // Must run after id is read, since the request uses it.
        getPaid();
        // Registered before the dialogs are built; events arrive only after an asynchronous
        // payment round trip, so both dialogs exist by the time oonEvent can use them.
        EventBus.getDefault().register(this);
        payFailDialog();
        paySucessDialog();
    }

    /**
     * Runs on the main thread whatever thread posted the event. "ok" means a partial payment went
     * through, so it stores the fresh amounts and redraws. "clear" means nothing is left to pay,
     * so it shows the success dialog. Any other value, such as "fail", shows the failure dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void oonEvent(PaySucees paySucees) {

        LogUtil.e(paySucees.getSucees());
        if (paySucees.getSucees().equals("ok")) {
            hasPayInfo = paySucees.hasPayInfo;
            setPayText();
        } else if (paySucees.getSucees().equals("clear")) {
            alertSucess.show();
        } else {
            alert.show();
        }
    }

    /**
     * Builds the failure dialog once; both of its buttons only show a toast, and the dialog closes
     * when either is pressed.
     */
    private void payFailDialog() {
        alert = null;
        builder = new AlertDialog.Builder(this);
        alert = builder.setMessage("由于未知原因支付失败")
                .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PayActivity.this, "你点击了取消按钮~", Toast.LENGTH_SHORT).show();
                    }
                }).setPositiveButton("付款", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Toast.makeText(PayActivity.this, "你点击了确定按钮~", Toast.LENGTH_SHORT).show();
                    }
                }).create();             //创建AlertDialog对象
    }

    /**
     * Building the success dialog once lets it be shown many times; its only button closes this
     * activity.
     */
    private void paySucessDialog() {
        alertSucess = null;
        builderSucess = new AlertDialog.Builder(this);
        alertSucess = builderSucess.setMessage("支付成功，课程解锁")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).create();             //创建AlertDialog对象
    }

    private void setImgSelect() {
        if (isWx) {
            selectImg1.setSelected(true);
            selectImg2.setSelected(false);
        } else {
            selectImg1.setSelected(false);
            selectImg2.setSelected(true);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Loads the paid and total amounts for id. When nothing is left to pay the activity finishes,
     * but finish() does not return early, so setPayText still runs. A null body leaves hasPayInfo
     * null and the screen unchanged.
     */
    private void getPaid() {
        LyApiHelper.getInstance().payInfo(id, new Callback<HasPayInfo>() {
            @Override
            public void onResponse(Call<HasPayInfo> call, Response<HasPayInfo> response) {
                hasPayInfo = response.body();
                if (hasPayInfo != null) {
                    if (hasPayInfo.getTotal() - hasPayInfo.getPaid() == 0) {
                        finish();
                    }
                    setPayText();
                }


            }

            @Override
            public void onFailure(Call<HasPayInfo> call, Throwable t) {
                IToast.showShortToast("获取支付信息失败");
            }
        });
    }

    /**
     * hasPayInfo must be non-null here. For example, paid 30 and total 100 gives the label
     * "付款金额（30／100）", with the strings "30" and "100" passed in the list with the colour
     * #FFFF0000. The input hint shows the remaining 70.
     */
    private void setPayText() {
        String totalStr = "付款金额（" + hasPayInfo.getPaid() + "／" + hasPayInfo.getTotal() + "）";
        List<String> list = new ArrayList<>();
        list.add(hasPayInfo.getPaid() + "");
        list.add(hasPayInfo.getTotal() + "");
        String needpay = "还需支付" + ArithUtil.sub(hasPayInfo.getTotal(), hasPayInfo.getPaid());
        tvTotalprice.setText("您正在购买" + name + "总金额 ￥" + hasPayInfo.getTotal());
        payinfo.setText(CommonUtils.getDiffColorString(totalStr, list, "#FFFF0000"));
        ed_price.setHint(needpay);
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    private void initView() {


    }


    /**
     * The two payment rows only switch the selected method. The pay button needs loaded amounts
     * and a typed amount that is not 0. It then compares that amount with the remaining balance:
     * with total 100 and paid 30, typing 50 starts a payment and typing 80 shows a toast naming
     * 70.
     */
    @OnClick({R.id.wx_btn, R.id.btn_pay, R.id.ali_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wx_btn:
                isWx = true;
                setImgSelect();
                break;
            case R.id.ali_btn:
                isWx = false;
                setImgSelect();
                break;
            case R.id.btn_pay:
                if (hasPayInfo == null) {
                    LogUtil.e("return");
                    return;
                }
                if (getPrice() == 0) {
                    return;
                }
                double payPrice = ArithUtil.sub(hasPayInfo.getTotal(), hasPayInfo.getPaid());
                LogUtil.e("getprice" + getPrice() + "payprice" + payPrice);
                if (getPrice() <= payPrice) {
                    if (isWx) {
                        wxPay();
                    } else {
                        aliPay();
                    }

                } else {
                    IToast.showShortToast("您只需支付" + payPrice);
                }
                break;
        }
    }


    /**
     * The order's charge field is a JSON string that Gson parses into an Alibean, whose pay_info
     * is handed to the Alipay SDK. payV2 blocks until the user finishes in the Alipay UI, so it
     * runs on a new thread, and its result map goes back to mHandler as a message.
     */
    private void paybyAli(Response<PayInfoAliBean> response) {
        PayInfoAliBean payInfoAliBean = response.body();
        if (payInfoAliBean == null) {
            IToast.showShortToast("获取订单失败");
            return;
        }
        String charge = payInfoAliBean.getCharge();
        Gson gson = new Gson();
        Alibean alibean = gson.fromJson(charge, Alibean.class);
        alibean.getData().getPay_info();
        // 构造PayTask 对象


        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                Map<String, String> result = alipay.payV2(alibean.getData().getPay_info(), true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                LogUtil.e(result + "");
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there, which lets it
     * post events and start network calls. Only SDK_PAY_FLAG messages are handled. Any other
     * status is posted as a "fail" event, which opens the failure dialog.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.e(resultInfo + resultStatus);
                    PaySucees paySucees = new PaySucees();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        sendSuccess(paySucees);
                    } else {
                        paySucees.setSucees("fail");
                        EventBus.getDefault().post(paySucees);
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Re-reads the balance after a successful Alipay payment to choose the event. For example,
     * with total 100 and paid 100 the remainder is 0 and "clear" is posted; with paid 60 "ok" is
     * posted with the new amounts. A null body posts nothing, and a failed request only shows a
     * toast.
     */
    private void sendSuccess(PaySucees paySucees) {
        LyApiHelper.getInstance().payInfo(id, new Callback<HasPayInfo>() {
            @Override
            public void onResponse(Call<HasPayInfo> call, Response<HasPayInfo> response) {
                HasPayInfo hasPayInfo = response.body();
                if (hasPayInfo != null) {
                    if (ArithUtil.sub(hasPayInfo.getTotal(), hasPayInfo.getPaid()) == 0) {
                        paySucees.setSucees("clear");
                    } else {
                        paySucees.setSucees("ok");
                        paySucees.hasPayInfo = hasPayInfo;
                    }
                    EventBus.getDefault().post(paySucees);
                }
            }

            @Override
            public void onFailure(Call<HasPayInfo> call, Throwable t) {
                IToast.showShortToast("支付完成，金额刷新失败");
            }
        });
    }


    /**
     * Requests an Alipay order for the typed amount. The body is checked for null in paybyAli, not
     * here.
     */
    public void aliPay() {

        LyApiHelper.getInstance().payInfoAli(id, "ali", getPrice(), new Callback<PayInfoAliBean>() {
            @Override
            public void onResponse(Call<PayInfoAliBean> call, Response<PayInfoAliBean> response) {
                paybyAli(response);
            }

            @Override
            public void onFailure(Call<PayInfoAliBean> call, Throwable t) {
                IToast.showShortToast("获取订单失败");
            }
        });
    }

    /**
     * Posts paybyWx to the looper of the thread running this callback instead of calling it
     * inline, so it runs after the callback returns.
     */
    public void wxPay() {
        LyApiHelper.getInstance().payInfoWx(id, "wx", getPrice(), new Callback<PayInfoBean>() {
            @Override
            public void onResponse(Call<PayInfoBean> call, final Response<PayInfoBean> response) {
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        paybyWx(response);
                    }
                });


            }

            @Override
            public void onFailure(Call<PayInfoBean> call, Throwable t) {
                IToast.showShortToast("获取订单失败");
            }
        });
    }


    /**
     * Copies each field of the server's WeChat charge into the request that PayAPI sends to
     * WeChat. The result listener only logs, so this method posts no PaySucees event.
     */
    private void paybyWx(Response<PayInfoBean> response) {
        PayInfoBean body = response.body();
        if (body == null) {
            IToast.showShortToast("获取订单失败");
            return;
        }
        PayInfoBean.ChargeBean payInfoBean = body.getCharge();
        LogUtil.e(payInfoBean.getAppid() + "");
        WechatPayReq wechatPayReq =
                new WechatPayReq.Builder()
                        .with(this)
                        .setAppId(payInfoBean.getAppid())
                        .setPartnerId(payInfoBean.getPartnerid())
                        .setPrepayId(payInfoBean.getPrepayid())
                        .setPackageValue(payInfoBean.getPackageX())
                        .setNonceStr(payInfoBean.getNoncestr())
                        .setTimeStamp(payInfoBean.getTimestamp())
                        .setSign(payInfoBean.getPaySign())
                        .create();

        wechatPayReq.setOnWechatPayListener(new WechatPayReq.OnWechatPayListener() {
            @Override
            public void onPaySuccess(int errorCode) {
                LogUtil.e("successPayWx");
            }

            @Override
            public void onPayFailure(int errorCode) {
                LogUtil.e("FailPayWx");
            }
        });

        PayAPI.getInstance().sendPayRequest(wechatPayReq);

    }

    /**
     * Empty text gives 0, which the pay button treats as no input. Text that is not a number also
     * gives 0.
     */
    private double getPrice() {
        double price = 0;
        String priceStr = ed_price.getText().toString();
        if (priceStr != null && !priceStr.equals("")) {
            try {
                price = Double.parseDouble(priceStr);
            } catch (NumberFormatException e) {
                price = 0;
            }
        }

        return price;
    }

    /**
     * The toolbar's left text works as a back button.
     */
    @OnClick(R.id.toolbar_left_tv)
    public void onViewClicked() {
        finish();
    }
}
