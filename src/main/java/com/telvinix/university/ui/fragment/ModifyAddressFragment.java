/*
 * Lets the user edit a shipping address: receiver name, phone, street address, and a province and
 * city chosen from a two-level picker. The view is inflated once in onCreate and reused, so
 * addressInfo and any typed text survive each onCreateView. On the first view creation,
 * addressInfo is loaded from the saved user's database record. On every view creation, the picker
 * lists are rebuilt from an assets JSON file. The toolbar's right item copies the text fields into
 * addressInfo, posts a PersonInfoUpdateEvent, and posts a FragmentChangeEvent 500 ms later.
 */
package com.telvinix.university.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.telvinix.university.R;
import com.telvinix.university.bean.JsonBean;
import com.telvinix.university.bean.ShippingEntity;
import com.telvinix.university.event.CityDataLoadedEvent;
import com.telvinix.university.event.FragmentChangeEvent;
import com.telvinix.university.event.PersonInfoUpdateEvent;
import com.telvinix.university.provider.DbManager;
import com.telvinix.university.provider.entity.UserEntity;
import com.telvinix.university.utils.GetJsonDataUtil;
import com.telvinix.university.utils.SpManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class ModifyAddressFragment extends Fragment  implements View.OnClickListener{
    @BindView(R.id.account_address_edit_name)
    AppCompatEditText mTvName;
    @BindView(R.id.account_address_edit_phone)
    AppCompatEditText mTvPhone;
    @BindView(R.id.account_address_edit_address)
    AppCompatEditText mTvAddress;
    @BindView(R.id.modify_account_address_edit_area)
    AppCompatTextView mTvArea;

    /**
     * Province beans in file order; index i here must line up with options2Items index i, because
     * the picker callback uses one position to index both lists.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    /**
     * City names for each province, in the same order as options1Items.
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    View mMainView;
    InputMethodManager imm;

    ShippingEntity addressInfo;
    /**
     * Becomes true once the widgets are filled from addressInfo, so a later onCreateView on this
     * instance keeps text the user typed into the reused view.
     */
    private boolean mInputsFilled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMainView = getActivity().getLayoutInflater()
                .inflate(R.layout.fragment_sign_account, (ViewGroup) getActivity().findViewById(R.id.login_container)
                        , false);
    }
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // A reused view may still sit in the parent it was attached to last time. Adding a view
        // that already has a parent throws, so it is removed from that parent first.
        ViewGroup viewGroup = (ViewGroup) mMainView.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(mMainView);
        }
        ButterKnife.bind(this, mMainView);
        // addressInfo is loaded only once per instance; afterwards the in-memory entity, including
        // picker choices not yet saved, is kept.
        if (addressInfo == null) {
            initData();
        }
        // Fills the picker lists before initView wires the area click that opens the picker.
        initJsonData();//解析Json数据
        initToolbar();
        initView();
        return mMainView;
    }

    private void initToolbar() {
        TextView mTvToolbarLeft = (TextView) mMainView.findViewById(R.id.toolbar_left_tv);
        TextView mTvToolbarRight = (TextView) mMainView.findViewById(R.id.toolbar_right_tv);
        TextView mTvToolbarTitle = (TextView) mMainView.findViewById(R.id.toolbar_tv_title);
        EditText mTvToolbarEdit = (EditText) mMainView.findViewById(R.id.toolbar_edit_search);
        mTvToolbarEdit.setVisibility(View.GONE);
        mTvToolbarLeft.setVisibility(View.VISIBLE);
        mTvToolbarTitle.setVisibility(View.VISIBLE);
        mTvToolbarRight.setVisibility(View.VISIBLE);

        mTvToolbarTitle.setText("地址修改");
        mTvToolbarRight.setText("完成");

        mTvToolbarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without copying the text fields into addressInfo or posting an update.
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
            }
        });
        mTvToolbarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveShippingEntity();
            }
        });
    }

    private void initView() {
        mTvPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both focus gain and loss, so the hint turns darker_gray from the first
                // focus change on.
                mTvPhone.setHintTextColor(getResources()
                        .getColor(android.R.color.darker_gray));
            }
        });

        imm = (InputMethodManager) getActivity()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        mTvArea.setOnClickListener(this);

        // Fills the widgets only on the first view creation that has an entity; later calls leave
        // the current text alone.
        if (addressInfo != null && !mInputsFilled){
            mInputsFilled = true;
            mTvArea.setText(addressInfo.getAreaStr());
            mTvAddress.setText(addressInfo.getAddress());
            mTvName.setText(addressInfo.getName());
            mTvPhone.setText(addressInfo.getMobile());
        }

    }

    private void initData() {
        // Looks the user up by the uid saved in SpManager; a null result skips parsing and falls
        // through to an empty entity.
        UserEntity userEntiy = DbManager.getInstance(getActivity()).queryUserInfoCard(SpManager
                .getSavedUid());
        if (userEntiy != null){
            String addressJson = userEntiy.getAddress();
            // A null parse result is replaced by an empty entity just below; a malformed string
            // throws out of initData instead.
            addressInfo = parseJsonToShippingEntity(addressJson);
        }
        if (addressInfo == null){
            addressInfo = new ShippingEntity();
        }
    }
    /**
     * JsonParseException is unchecked, and Gson's syntax errors extend it, so callers are not
     * forced to catch it.
     */
    public  ShippingEntity parseJsonToShippingEntity(String json) throws JsonParseException {
        Gson gson  = new Gson();
        return  gson.fromJson(json, ShippingEntity.class);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.modify_account_address_edit_area){
            //地区选择dialog
            showCityPickerView();
        }

    }

    private void saveShippingEntity() {
        // Only name, phone and address are read from the widgets; province and city were already
        // set on addressInfo by the picker callback.
        addressInfo.setMobile(mTvPhone.getText().toString());
        addressInfo.setName(mTvName.getText().toString());
        addressInfo.setAddress(mTvAddress.getText().toString());
        // Sends the string from getMshippingInfoJson() with update code 5 to whichever subscriber
        // handles PersonInfoUpdateEvent.
        EventBus.getDefault().post(new PersonInfoUpdateEvent(5, addressInfo.getMshippingInfoJson()));
        // Posted through the view's handler, so the page change runs on the UI thread 500 ms after
        // the update event is posted.
        mMainView.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(new FragmentChangeEvent(1048580));
            }
        }, 500);
    }

    /**
     * 显示城市选择器
     *
     */
    private void showCityPickerView() {

        // Picker positions index both lists. For example, options1=2 and option2=0 set province to
        // the third bean's name and city to that province's first city; the third position is
        // ignored.
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(getActivity(), new OptionsPickerView
                .OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                addressInfo.setProvince(options1Items.get(options1).getName());
                addressInfo.setCity(options2Items.get(options1).get(option2));
                // Shown as "province-city", e.g. "A" and "B" display as "A-B".
                mTvArea.setText(addressInfo.getProvince()+"-"+addressInfo.getCity());
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setSubmitColor(getResources().getColor(R.color.colorPrimary))
                .setCancelColor(getResources().getColor(R.color.colorPrimary))
                .setSubmitText("确认")
                .setCancelText("取消")
                .setContentTextSize(20)
                .build();

        // Only two lists are given, so the picker shows two columns.
        pvOptions.setPicker(options1Items, options2Items);//二级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(getActivity(),"province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // City names are added in file order, so options2Items.get(i) holds the cities of
        // options1Items.get(i).
        for (int i=0;i<jsonBean.size();i++){//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //无地区数据时添加空字符串

                if (jsonBean.get(i).getCityList().get(c).getArea() == null || jsonBean.get(i).getCityList().get(c)
                        .getArea().size() == 0){
                    City_AreaList.add("");
                }else {
                    for (int d=0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++){//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

        }
    }

    /**
     * Parses the top-level array one element at a time with Gson. Any exception stops the loop,
     * posts CityDataLoadedEvent(false), and returns the beans parsed so far, which may be none.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject returns null for an element that is not an object; calling
                // toString on it then throws, which the catch below handles.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            EventBus.getDefault().post(new CityDataLoadedEvent(false));
        }
        return detail;
    }
}
