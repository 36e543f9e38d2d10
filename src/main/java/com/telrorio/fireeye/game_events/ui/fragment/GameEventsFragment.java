/*
 * Hosts the top tab bar and the pager of match pages, and keeps the instant-messaging login in
 * step with the app's own session. On view creation it starts the NIM SDK. It then logs in with
 * credentials cached in SPUtil or fetches new ones through the view model. It listens to
 * ModelManager's login subject to log in or clear the cache, and reports a successful online
 * status through EventBus. getYunXinToken feeds doLogin, whose callbacks cache the credentials on
 * success, clear them on failure, and fetch a token again for two failure codes.
 */
package com.telrorio.fireeye.game_events.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.telrorio.fireeye.R;
import com.telrorio.fireeye.game_events.base.BaseDto;
import com.telrorio.fireeye.game_events.base.BaseFragment;
import com.telrorio.fireeye.game_events.dto.YunXinTokenDto;
import com.telrorio.fireeye.game_events.utils.DisplayUtil;
import com.telrorio.fireeye.game_events.utils.Log;
import com.telrorio.fireeye.game_events.utils.SPUtil;
import com.telrorio.fireeye.game_events.utils.StatusBarUtils;
import com.telrorio.fireeye.game_events.viewmodel.MainActivityViewModel;
import com.telrorio.models.base.ModelManager;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GameEventsFragment extends BaseFragment {
    /**
     * This field is static, so the uid from the latest token response is visible to every
     * instance. It is set from that response and reset to empty on logout.
     */
    public static String uid = "";
    @BindView(R.id.tl_top)
    TabLayout tlTop;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.line)
    View line;

    List<Fragment> fragments = new ArrayList<>();
    List<String> titles = new ArrayList<>();
    int pageIndex = 0;
    private MainActivityViewModel viewModel;
    /**
     * Kept so that onDestroyView can cancel the login-state subscription made in initView.
     */
    private Disposable loginDisposable;
    private com.netease.nimlib.sdk.Observer<StatusCode> onlineStatusObserver;

    @Override
    public int setView() {
        return R.layout.fragment_gameevent;
    }

    @Override
    public void initView() {
        // Pushes the tab bar below the status bar. The margin is the status bar height plus 10 dp
        // in pixels: a 72 px bar with 10 dp converting to 30 px gives 102 px. The cast requires
        // tlTop's parent to be a RelativeLayout.
        if (StatusBarUtils.getStatusBarHeight(getActivity()) > 0) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tlTop.getLayoutParams();
            params.topMargin = StatusBarUtils.getStatusBarHeight(getActivity()) + DisplayUtil.dip2px(getActivity(), 10.0F);
            tlTop.setLayoutParams(params);
        }
        viewModel = ViewModelProviders.of(GameEventsFragment.this).get(MainActivityViewModel.class);
        // An exception from SDK start is only printed. Setup continues, and the login calls below
        // still run.
        try {
            NIMClient.initSDK();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cached IM credentials are tried first, unless logout or a failed login left them empty. A
        // new token is fetched only when the app session token is non-null and non-empty.
        String account = SPUtil.getData("sp", "account", String.class, null);
        String yxToken = SPUtil.getData("sp", "im_token", String.class, null);
        if (account != null && yxToken != null && !"".equals(account) && !"".equals(yxToken)) {
            doLogin(account, yxToken);
        } else {
            if (ModelManager.Companion.getShared().getToken() != null && !"".equals(ModelManager.Companion.getShared().getToken())) {
                getYunXinToken("", "");
            }
        }
        // Values are delivered on the main thread, because onNext can reach getYunXinToken, which
        // observes LiveData, and LiveData observers must be added on the main thread.
        ModelManager.Companion.getShared().isLoginSubject().observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {
                loginDisposable = d;
            }

            @Override
            public void onNext(Boolean isLogin) {
                if (isLogin) {
                    // A token is fetched only when the SDK is not already logged in, logging in or
                    // connecting, so a repeated true value does not start a second login.
                    if (NIMClient.getStatus() != StatusCode.LOGINED && NIMClient.getStatus() != StatusCode.LOGINING &&
                            NIMClient.getStatus() != StatusCode.CONNECTING) {
                        getYunXinToken("", "");
                    }
                } else { //退出登录

                    // On logout the cached IM account, token and uid are overwritten with empty
                    // strings, and the uid field is emptied too.
                    SPUtil.putData("sp", "account", "");
                    SPUtil.putData("sp", "im_token", "");
                    SPUtil.putData("sp", "uid", "");
                    uid = "";
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        // Logs only whether a session token exists. The text is "Token***" when there is one and
        // "Tokennull" when it is null.
        Log.i("GameEvents","Token"+(ModelManager.Companion.getShared().getToken() != null ? "***" : null));
        // Passing true registers the observer; onDestroyView unregisters it. A LOGINED status that
        // allows auto-login is broadcast as the "YXLOGIN" string event.
        onlineStatusObserver = new com.netease.nimlib.sdk.Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                if (!statusCode.wontAutoLogin() && statusCode == StatusCode.LOGINED) {//登录成功消息
                    EventBus.getDefault().post("YXLOGIN");
                }
            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);

        // The pager has a single page. fragments and titles are parallel lists, so index i in one
        // matches index i in the other.
        fragments.add(new LOLGameEventsFragment());
        titles.add("英雄联盟");
        // Pages are hosted in this fragment's child manager, so they go with this fragment.
        vp.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                // Returns the instance already held in fragments, so the pager gets that same
                // object instead of a newly built page.
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        // Keeps up to two pages on each side of the current one alive. With the single page,
        // nothing else is kept.
        vp.setOffscreenPageLimit(2);
        // The tab labels come from getPageTitle, that is, from the titles list.
        tlTop.setupWithViewPager(vp);
    }

    @Override
    public void loadData() {

    }

    public void doLogin(String account, String token) {
        // login returns at once. The result is reported through the callback attached to what it
        // returns.
        LoginInfo info = new LoginInfo(account, token);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        // The accepted account and token are cached, so the next initView can log
                        // in without fetching a token.
                        SPUtil.putData("sp", "account", param.getAccount());
                        SPUtil.putData("sp", "im_token", param.getToken());
                        Log.i("GameEvents", "云信登录成功！");
                        // Logs the account argument passed to doLogin.
                        Log.i("GameEvents", "account:" + account);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.i("GameEvents", "云信登录失败！" + code);
                        // Every failure clears the cache, so the next start does not reuse these
                        // credentials. Only codes 302 and 417 also fetch a fresh token, and only
                        // when the app session token is non-null and non-empty.
                        SPUtil.putData("sp", "account", "");
                        SPUtil.putData("sp", "im_token", "");
                        if (code == 302||code==417) {
                            if (ModelManager.Companion.getShared().getToken() != null && !"".equals(ModelManager.Companion.getShared().getToken())) {
                                getYunXinToken("", "");
                            }
                        }

                    }

                    @Override
                    public void onException(Throwable exception) {
                        // An exception is only logged, and the cached credentials stay as they
                        // were.
                        Log.i("GameEvents", "云信登录异常！" + exception.getMessage());

                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initView subscribes and registers again when the view is created again.
        loginDisposable.dispose();
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 获取云信登录信息
     */
    private void getYunXinToken(String username, String name) {
        // Every call in this class passes two empty strings. The request starts before the
        // observer is attached, and its result arrives through getYunxinLiveData.
        viewModel.getYunXinToken(username, name);
        viewModel.getYunxinLiveData().observe(GameEventsFragment.this, new androidx.lifecycle.Observer<BaseDto<YunXinTokenDto>>() {
            @Override
            public void onChanged(BaseDto<YunXinTokenDto> yunXinTokenBaseDto) {
                // Only a 200 response with data has any effect. The uid goes to the static field
                // and to SPUtil, then doLogin uses accid and token, and its success caches them.
                if (yunXinTokenBaseDto.getCode() == 200) {
                    YunXinTokenDto yunXinTokenDto = yunXinTokenBaseDto.getData();
                    if (yunXinTokenDto != null) {
                        uid = yunXinTokenDto.getUid();
                        SPUtil.putData("sp", "uid", yunXinTokenDto.getUid());
                        doLogin(yunXinTokenDto.getAccid(), yunXinTokenDto.getToken());
                    }

                }
            }
        });
    }
}
