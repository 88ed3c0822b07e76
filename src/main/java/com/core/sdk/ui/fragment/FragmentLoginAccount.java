/*
 * Lets a player sign in with an account name and password, pre-filling from the name/password
 * pairs saved under SDKEntity.KEY_NAME_PW and offering the other saved names in a drop-down
 * anchored to the name field. setUpView loads the saved pairs into two parallel lists and wires
 * the arrow. setUpData validates input, then hands the account and password to the presenter's
 * topAccountLogin or asks it for a random account. The presenter's answer comes back through
 * onRequestResult, tagged by whereCall: a successful login merges the typed pair into the saved
 * map and stores the token, and a random account opens the registration screen.
 */
package com.core.sdk.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.manager.SDKEntity;
import com.core.sdk.module.GuestBean;
import com.core.sdk.module.TopUserBean;
import com.core.sdk.platfrom.InfoAltManager;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.utils.SDKGsonUtil;
import com.core.sdk.utils.SDKMatchUtils;
import com.core.sdk.utils.SDKRes;
import com.core.sdk.utils.SDKSharedPreferenceUtils;
import com.core.sdk.utils.SDKTools;
import com.core.sdk.widget.edit.PasswordEditText;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FragmentLoginAccount extends CommonAllBaseFragment {
    private TextView yzx_top_account_back;

    private EditText yzx_top_account_to_name;
    private PasswordEditText yzx_top_account_to_pw;
    private TextView yzx_top_account_to_forget;

    private TextView yzx_top_account_register;

    private ImageView yzx_top_account_to_name_arrowdown;

    private Button yzx_top_account_to_submit;

    /**
     * Parallel to lisPw: index i of both lists holds the name and password of the same saved
     * entry, which both the pre-fill in setUpView and the pop-up's item click rely on.
     */
    private List<String> listName = new ArrayList<>();
    private List<String> lisPw = new ArrayList<>();

    /**
     * Replaced in setUpView by the map read from shared preferences, so the order shown to the
     * user is that map's iteration order, not necessarily this comparator's.
     */
    private Map<String, String> userInfos = new TreeMap<String, String>(
            new Comparator<String>() {
                public int compare(String first, String second) {
                    // 降序排列
                    return second.compareTo(first);
                }
            });

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static FragmentLoginAccount newInstance() {
        Bundle args = new Bundle();
        FragmentLoginAccount fragment = new FragmentLoginAccount();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Object setLayout() {
        return SDKRes.getResId(_mActivity,"yzx_top_fragment_login_account", "layout");
    }

    @Override
    public void setUpView(View view) {
        yzx_top_account_to_pw = (PasswordEditText) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_pw"));
        yzx_top_account_to_name = (EditText) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_name"));
        yzx_top_account_to_submit = (Button) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_submit"));
        yzx_top_account_register = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_register"));
        yzx_top_account_to_forget = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_forget"));
        yzx_top_account_back = (TextView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_back"));
        yzx_top_account_to_name_arrowdown = (ImageView) view.findViewById(SDKRes.getId(_mActivity,"yzx_top_account_to_name_arrowdown"));

        // The stored pairs are reread each time the view is built, so an account saved by an
        // earlier successful login appears here.
        userInfos = SDKSharedPreferenceUtils.getHashMapData(_mActivity, SDKEntity.KEY_NAME_PW);
        // Hides the random-account button only when the SDK config is loaded and
        // close_random_account equals 1; with no config the button stays visible.
        if (TopManager.getInstance().getSDKConfig() != null) {
            if (TopManager.getInstance().getSDKConfig().getData().getClose_random_account() == 1) {
                yzx_top_account_register.setVisibility(View.GONE);
            }
        }
        for (Map.Entry<String, String> entry : userInfos.entrySet()) {
            String mapKey = entry.getKey();
            String mapValue = entry.getValue();
            listName.add(mapKey);
            lisPw.add(mapValue);
        }

        // With no saved accounts the drop-down arrow is hidden and both fields stay empty;
        // otherwise index 0 of both lists fills the name and password fields.
        if (listName.size() == 0) {
            yzx_top_account_to_name_arrowdown.setVisibility(View.GONE);
        } else {
            yzx_top_account_to_name.setText(listName.get(0));
            yzx_top_account_to_pw.setText(lisPw.get(0));
            yzx_top_account_to_name_arrowdown.setVisibility(View.VISIBLE);
        }
        yzx_top_account_to_name_arrowdown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListPopulWindow(); // 自定义的下拉列表显示方法
            }
        });
    }
    /**
     * Builds a new modal pop-up on every tap, listing listName beneath the name field; picking a
     * row copies listName and lisPw at that same position into the two fields (tapping the second
     * row fills both from index 1), then dismisses the pop-up.
     */
    private void showListPopulWindow() {
        final ListPopupWindow listPopupWindow = new ListPopupWindow(_mActivity);
        ArrayAdapter adapter = new ArrayAdapter<String>(_mActivity, SDKRes.getLayoutId(_mActivity,"yzx_top_user_name"), listName);
        listPopupWindow.setAdapter(adapter);
        listPopupWindow.setAnchorView(yzx_top_account_to_name);
        listPopupWindow.setModal(true);
        listPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        listPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        Drawable dw = _mActivity.getResources().getDrawable(SDKRes.getResId(_mActivity,"yzx_round_back_white", "drawable"));
        listPopupWindow.setBackgroundDrawable(dw);
        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                yzx_top_account_to_name.setText(listName.get(position));
                yzx_top_account_to_pw.setText(lisPw.get(position));
                listPopupWindow.dismiss();
            }
        });
        listPopupWindow.show();
    }

    @Override
    public void setUpData() {
        yzx_top_account_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });

        yzx_top_account_to_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: name empty or
                // over 15 characters, name rejected by matchUserName, password empty or over 15
                // characters, password rejected by isPwd.
                if (TextUtils.isEmpty(yzx_top_account_to_name.getEditableText().toString()) || (yzx_top_account_to_name.getEditableText
                        ().toString().length() > 15)) {


                    InfoAltManager.showToast("请输入正确的账户/手机号");
                    return;
                }
                if (!SDKMatchUtils.matchUserName(yzx_top_account_to_name.getEditableText().toString())) {
                    InfoAltManager.showToast("账号格式错误，6到15位,不能包含中文");
                    return;
                }
                if (TextUtils.isEmpty(yzx_top_account_to_pw.getEditableText
                        ().toString()) || (yzx_top_account_to_pw.getEditableText
                        ().toString().length() > 15)) {
                    InfoAltManager.showToast("请输入密码 6-15英文和数字组合");
                    return;
                }
                if (!SDKMatchUtils.isPwd(yzx_top_account_to_pw.getEditableText().toString())) {
                    InfoAltManager.showToast("密码格式不正确，长度为6-15英文和数字组合");
                    return;
                }
                // Only input that passed every check reaches here; both values are read again from
                // the fields rather than kept from the checks.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("account", yzx_top_account_to_name.getEditableText().toString());
                map.put("password", yzx_top_account_to_pw.getEditableText
                        ().toString());
                getPresneter().topAccountLogin(map);
            }
        });
        yzx_top_account_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresneter().randomAccount();
            }
        });
        yzx_top_account_to_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(FragmentForgetTop.newInstance("1"));
            }
        });
    }



    @Override
    public void onRequestResult(String whereCall, String msg) {
        // Handles a successful account login; msg is the JSON body, parsed into TopUserBean.
        if (whereCall.equals("RESULT_ACCOUNT")) {
            TopUserBean bean = SDKGsonUtil.GsonToBean(msg, TopUserBean.class);

            //登录成功 记录用户登录信息 账号密码 msg
            Map<String, String> map = SDKSharedPreferenceUtils.getHashMapData
                    (_mActivity, SDKEntity.KEY_NAME_PW);
            // Using the typed name as key overwrites any older password saved for that name, so
            // the stored map keeps one entry per account; the pair is read from the fields when
            // the result arrives.
            map.put(yzx_top_account_to_name.getEditableText().toString(), yzx_top_account_to_pw
                    .getEditableText().toString());
            // The credential map, the raw response string and the token are all stored before
            // chekAuth runs.
            TopManager.getInstance().setLoginInfo(_mActivity, map);
            TopManager.getInstance().setLoginInfoString(_mActivity, msg);
            TopManager.getInstance().saveUserToken(bean);
            SDKTools.chekAuth(_mActivity,getSupportDelegate());


        }
        // Any exception while parsing or reading the guest data, including a missing data object,
        // ends in an error dialog instead of opening registration with the generated username and
        // password.
        if (whereCall.equals("RESULT_RANDOMACCOUNT")) {
            try {
                GuestBean bean = SDKGsonUtil.GsonToBean(msg, GuestBean.class);
                start(FragmentRegisterTop.newInstance(bean.getData()
                        .getUsername(), bean.getData().getPassword(), null));
            } catch (Exception e) {
                e.printStackTrace();
                InfoAltManager.showDialog(_mActivity, "温馨提示", "网络错误,请稍后再试", "我知道了", null);
            }
        }
    }

    /**
     * Does nothing with status data on this screen.
     */
    @Override
    public void showStatus(Object data) {

    }
}
