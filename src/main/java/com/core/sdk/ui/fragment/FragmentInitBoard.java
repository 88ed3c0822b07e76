/*
 * Notice screen shown during init. setUpView reads the notice title and content from the SDK
 * config that TopManager holds. setUpData gives both buttons one listener, which closes the
 * hosting activity and then runs the step stored in TopManagerHelp.versionRunnable, if one is set.
 */
package com.core.sdk.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.core.sdk.base.CommonAllBaseFragment;
import com.core.sdk.platfrom.TopManager;
import com.core.sdk.platfrom.TopManagerHelp;
import com.core.sdk.utils.SDKRes;

/**
 * The notice of the init reply. Closing it or entering the game finishes the screen, then init goes
 * on through TopManagerHelp.versionRunnable.
 */
public class FragmentInitBoard extends CommonAllBaseFragment {
    private View yzx_init_close;
    private View yzx_init_in_game;

    public static FragmentInitBoard newInstance() {
        return new FragmentInitBoard();
    }

    @Override
    public Object setLayout() {
        return SDKRes.getLayoutId(_mActivity, "yzx_top_fragment_board");
    }

    @Override
    public void setUpView(View view) {
        ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_init_title")))
                .setText(TopManager.getInstance().getSDKConfig().getData().getNotice().getTitle());
        ((TextView) view.findViewById(SDKRes.getId(_mActivity, "yzx_init_content")))
                .setText(TopManager.getInstance().getSDKConfig().getData().getNotice().getContent());
        yzx_init_close = view.findViewById(SDKRes.getId(_mActivity, "yzx_init_close"));
        yzx_init_in_game = view.findViewById(SDKRes.getId(_mActivity, "yzx_init_in_game"));
    }

    @Override
    public void setUpData() {
        // Both buttons share this one listener, so closing and entering the game do the same
        // thing.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first and the next init step runs after it. If no
                // versionRunnable is set, nothing more runs from here.
                _mActivity.finish();
                if (TopManagerHelp.versionRunnable != null) {
                    TopManagerHelp.versionRunnable.run();
                }
            }
        };
        yzx_init_close.setOnClickListener(close);
        yzx_init_in_game.setOnClickListener(close);
    }

    @Override
    public void showStatus(Object status) {

    }

    @Override
    public void onRequestResult(String tag, String result) {

    }
}
