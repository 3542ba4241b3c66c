/*
 * Bottom chat input bar. It inflates a layout holding an emoji text field, a send button and a row
 * of plugin buttons, then builds one button per class from PluginRegistry. Button clicks post
 * string events tagged "PluginClick" on the default EventBus. For plugins that use a fragment, a
 * click also shows or toggles that fragment inside R.id.layout_container of the hosting
 * AppCompatActivity. selectedView and selectedPlugin track the open plugin: showFragment marks its
 * button and hides every other fragment, while closePlugins resets the button and hides all
 * fragments. Keyboard appearance, detected from the window's visible frame, and taps on the text
 * field both close the open plugin, and the host forwards activity and permission results through
 * the dispatch methods.
 */
package com.garrolia.pick.im.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Rect;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.appcompat.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.jess.arms.utils.DeviceUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.im.emoji.EmojiIconEditText;

import io.rong.imlib.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * @Description 底部输入框
 */

public class InputComponent extends ConstraintLayout {

    /**
     * Button of the plugin whose fragment is open or about to open. It is null when no plugin is
     * open, and closePlugins checks that first.
     */
    private View selectedView;//点击展开按钮view
    /**
     * Only successfully created plugins are added, so placeholder slots and failed classes have no
     * entry here.
     */
    private List<InputPlugin> plugins = new ArrayList<>();
    private InputPlugin selectedPlugin;
    private LinearLayout pluginContainer;
    private EmojiIconEditText editText;
    private TextView sendButton;
    private InputListener inputListener;
    /**
     * Shared by plugin clicks and keyboard detection through isRapidClick. A keyboard event within
     * 800 ms of a plugin click is ignored, and the reverse also holds.
     */
    private long lastClickTime = 0;
    /**
     * 为true时点击第一个插件只发送VoicePlugin事件
     */
    private boolean voiceArmed = true;

    /**
     * inputModeNone receives top < oldTop, and inputHeight receives the bar's new top coordinate,
     * not a height measured from the bottom.
     */
    public interface InputListener {
        void inputStateChanged(boolean inputModeNone, int inputHeight);
    }

    public void setInputListener(InputListener listener) {
        this.inputListener = listener;
    }

    /**
     * All three constructors run the same setup. initListeners must follow the findViewById calls
     * because it attaches listeners to editText and sendButton, and initPlugins needs
     * pluginContainer.
     */
    public InputComponent(Context context) {
        super(context);
        setBackgroundColor(0xFFFFFFFF);
        View.inflate(getContext(), R.layout.msg_include_input_bar, this);
        editText = (EmojiIconEditText) findViewById(R.id.msg_edt_input);
        sendButton = (TextView) findViewById(R.id.tv_send);
        pluginContainer = (LinearLayout) findViewById(R.id.plugin_layout);
        initListeners();
        initPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = ScreenUtils.getScreenHeight();
                // Fires only when top moved and |DeviceUtils.getStatusBarHeight(context) + oldTop - top| exceeds one third of
                // ScreenUtils.getScreenHeight(); e.g. with ScreenUtils.getScreenHeight() = 1920 the shift must exceed 640. The flag is true when
                // top decreased.
                if (inputListener != null && oldTop != top) {
                    if (Math.abs((DeviceUtils.getStatusBarHeight(getContext()) + oldTop) - top) > screenHeight / 3) {
                        inputListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Same setup as the single-argument constructor; a change here has to be repeated in the other
     * two.
     */
    public InputComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFFFFFFF);
        View.inflate(getContext(), R.layout.msg_include_input_bar, this);
        editText = (EmojiIconEditText) findViewById(R.id.msg_edt_input);
        sendButton = (TextView) findViewById(R.id.tv_send);
        pluginContainer = (LinearLayout) findViewById(R.id.plugin_layout);
        initListeners();
        initPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = ScreenUtils.getScreenHeight();
                if (inputListener != null && oldTop != top) {
                    if (Math.abs((DeviceUtils.getStatusBarHeight(getContext()) + oldTop) - top) > screenHeight / 3) {
                        inputListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }

    /**
     * Third copy of the same setup, used when a style attribute is supplied.
     */
    public InputComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFFFFFFFF);
        View.inflate(getContext(), R.layout.msg_include_input_bar, this);
        editText = (EmojiIconEditText) findViewById(R.id.msg_edt_input);
        sendButton = (TextView) findViewById(R.id.tv_send);
        pluginContainer = (LinearLayout) findViewById(R.id.plugin_layout);
        initListeners();
        initPlugins();
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                int screenHeight = ScreenUtils.getScreenHeight();
                if (inputListener != null && oldTop != top) {
                    if (Math.abs((DeviceUtils.getStatusBarHeight(getContext()) + oldTop) - top) > screenHeight / 3) {
                        inputListener.inputStateChanged(top < oldTop, top);
                    }
                }
            }
        });
    }


    private void initListeners() {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty: "  " leaves the button disabled and GONE,
                // while " a " shows it. Because the same trim is used as in getContent, getContent
                // is non-empty whenever the button is visible.
                sendButton.setEnabled(s.toString().trim().length() > 0);
                sendButton.setVisibility(s.toString().trim().length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the event string "input_words_chat_voice_actor_click" with tag
                // "PluginClick", the same tag the plugin buttons use, so subscribers to that tag
                // also hear text field taps.
                EventBus.getDefault().post("input_words_chat_voice_actor_click", "PluginClick");
                closePlugins();
            }
        });
        // An empty listener still makes the bar clickable, so taps on its blank areas are consumed
        // by it instead of reaching views beneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Runs on every layout pass of the view tree, so it fires often; the isRapidClick check
        // below limits how often plugins are closed.
        editText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            /**
             * 监听输入框弹出回调
             */
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //r 将包含这个窗口的可见屏幕坐标。
                if (getActivity() != null) {
                    // Without an activity, r stays at zero, so baseWindowBottom stays 0 and the
                    // comparison below cannot succeed.
                    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                }
                //记录最初可见区域的底部坐标
                if (baseWindowBottom == 0) {
                    // The first reading is kept as the reference and never refreshed. If the
                    // keyboard was already open at that moment, later comparisons use that smaller
                    // bottom.
                    baseWindowBottom = r.bottom;
                }
                //如果当前可见区域底部小于最初的底部，就
                //说明键盘弹起
                if (baseWindowBottom > r.bottom) {
                    // A pass at t=0 closes plugins and records 0; passes up to 799 ms return here;
                    // the next close can happen at 800 ms or later. Plugins are therefore closed
                    // at most once per 800 ms.
                    if (isRapidClick()) {
                        return;
                    }
                    EventBus.getDefault().post("input_words_chat_voice_actor_click", "PluginClick");
                    closePlugins();
                }
            }
        });
    }

    /**
     * 判断是否为快速重复点击，并记录本次点击时间
     */
    public boolean isRapidClick() {
        // For example, if the last recorded time is 1000 ms, a call at 1500 is rapid (500 < 800)
        // and leaves lastClickTime at 1000. A call at 1900 is not rapid (900) and records 1900.
        // The initial 0 lets the first call through.
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) < 800) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }


    /**
     * 把dp类型的大小转换为px
     */
    public int dpToPx(float dp) {
        // Returns 0 when the view's context chain holds no activity.
        if (getActivity() == null) {
            return 0;
        }
        float scale = getActivity().getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 获取输入框的内容
     */
    public String getContent() {
        // Trimmed, so it can be empty even while the field holds spaces.
        return editText.getText().toString().trim();
    }

    //设置发送点击事件
    public void setOnSendClickListener(final OnClickListener listener) {
        // listener must be non-null, because it is called on every send tap. The button is only
        // visible and enabled while the field has non-whitespace text.
        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onClick(v);
            }
        });
    }

    /**
     * 清空文字
     */
    public void clearInput() {
        // Clearing triggers onTextChanged, which hides and disables the send button.
        editText.setText("");
    }

    private void initPlugins() {
        // Raw list of plugin classes. Its order sets each button's index, which becomes the event
        // string posted on click and decides which button gets the voice behavior of index 0.
        List classes = PluginRegistry.getPluginClasses();
        // At least five slots are built. With 3 classes, indices 3 and 4 become invisible
        // placeholders; with 7 classes, all seven are real and no placeholder is added.
        final int pluginCount = Math.max(5, classes.size());//最少显示5个
        for (int i = 0; i < pluginCount; i++) {
            /**
             * 当请求的插件个数，没有大于5，就动态设置它的以为View为不可见，用来占位的
             */
            if (i >= classes.size()) {
                View view = new View(getContext());
                view.setVisibility(View.INVISIBLE);
                addPluginView(i, view);
                // Layout params exist only after addPluginView, so sizing comes afterwards; height
                // 0 and width SizeUtils.dp2px(45.0F) keep the spacing without showing anything.
                view.getLayoutParams().height = 0;
                view.getLayoutParams().width = SizeUtils.dp2px(45.0F);
            } else {
                Class cls = (Class) classes.get(i);
                try {
                    // Needs an accessible no-argument constructor. Instantiation and access
                    // failures are only printed, and that index adds no view, so later buttons sit
                    // one position earlier in pluginContainer than their index. Other exceptions
                    // from newInstance are not caught here.
                    final InputPlugin plugin = (InputPlugin) cls.newInstance();
                    // The activity is assigned after construction, so a plugin's constructor and
                    // its shouldUseFragment see it as null.
                    plugin.activity = getActivity();
                    plugins.add(plugin);
                    View pluginView = plugin.getCustomView();
                    // Without a custom view, the default item layout is used, and its root is cast
                    // to ImageView to set the icon.
                    if (pluginView == null) {
                        pluginView = View.inflate(getContext(), R.layout.msg_inflate_plugin_item, null);
                        ((ImageView) pluginView).setImageResource(plugin.getIconRes());
                    }
                    addPluginView(i, pluginView);
                    final int index = i;
                    pluginView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            // Posts the index as a string event tagged "PluginClick" for the first
                            // five buttons. A sixth or later button posts nothing here but still
                            // goes through the checks below.
                            switch (index) {
                                case 0:
                                    EventBus.getDefault().post("0", "PluginClick");
                                    break;
                                case 1:
                                    EventBus.getDefault().post("1", "PluginClick");
                                    break;
                                case 2:
                                    EventBus.getDefault().post("2", "PluginClick");
                                    break;
                                case 3:
                                    EventBus.getDefault().post("3", "PluginClick");
                                    break;
                                case 4:
                                    EventBus.getDefault().post("4", "PluginClick");
                                    break;
                            }
                            // While armed and not selected, the first button only posts a
                            // "VoicePlugin" event and stops. Its fragment opens only after
                            // clickFirstPluginSilently disarms it; if it is already selected, the
                            // click goes on to close it.
                            if (index == 0 && voiceArmed && !v.isSelected()) {
                                EventBus.getDefault().post("VoicePlugin", "VoicePlugin");
                                return;
                            }
                            // Re-arms on every click that gets past the check above, so the disarm
                            // from clickFirstPluginSilently lasts for a single click.
                            voiceArmed = true;
                            // Checked after the events above, so an unavailable plugin still posts
                            // its index event but never opens.
                            if (!plugin.isAvailable()) {
                                return;
                            }
                            // Checked after isAvailable, so clicks on unavailable plugins do not
                            // restart the 800 ms window.
                            if (isRapidClick()) {
                                //防止快速点击闪跳的问题
                                return;
                            }
                            // Plugins with usesFragment false do nothing further here; only the
                            // posted events react to them.
                            if (plugin.usesFragment) {
                                // Switching from another button deselects it and restores its
                                // normal icon before the new one is recorded.
                                if (selectedView != v && selectedView != null) {
                                    selectedView.setSelected(false);
                                    updatePluginIcon(selectedPlugin, selectedView);
                                }
                                selectedView = v;
                                selectedPlugin = plugin;
                                // Created once and reused on later clicks. A null result ends the
                                // click with this button already recorded as selected but nothing
                                // shown.
                                if (plugin.fragment == null) {
                                    plugin.fragment = plugin.createFragment();
                                    if (plugin.fragment == null) {
                                        return;
                                    }
                                }
                                // Toggle: an unselected button shows its fragment after a 40 ms
                                // delay, and a selected one closes all plugins.
                                if (!v.isSelected()) {
                                    postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showFragment(plugin.fragment);
                                        }
                                    }, 40);
                                } else {
                                    closePlugins();
                                }
                            }
                        }
                    });
                } catch (InstantiationException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Needs at least five children. The fifth slot may be a placeholder, which has no click
     * listener, so performClick then triggers nothing.
     */
    public void clickFifthPlugin() {
        if (pluginContainer.getChildCount() >= 5) {
            final View clickView = pluginContainer.getChildAt(4);
            clickView.performClick();
        }
    }

    /**
     * Disarms the first button for one click, so performClick opens its fragment instead of only
     * posting "VoicePlugin". The index event "0" is still posted.
     */
    public void clickFirstPluginSilently() {
        if (pluginContainer.getChildCount() >= 5) {
            voiceArmed = false;
            final View clickView = pluginContainer.getChildAt(0);
            clickView.performClick();
        }
    }

    private void addPluginView(int i, View pluginView) {
        // Weight 1 spreads the slots across the bar; every slot but index 0 gets a start margin of
        // SizeUtils.dp2px(17.0F).
        LinearLayout.LayoutParams pluginParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        if (i != 0) {
            // 自定义空隙大小
            pluginParams.setMarginStart(SizeUtils.dp2px(17.0F));
        }
        pluginContainer.addView(pluginView, pluginParams);
    }

    /**
     * Picks the selected or normal icon from the view's current selected state, so setSelected has
     * to run before this. Custom views that are not an ImageView keep whatever they show.
     */
    private void updatePluginIcon(InputPlugin plugin, View selectView) {
        if (plugin != null && selectView instanceof ImageView) {
            ((ImageView) selectView).setImageResource(selectView.isSelected() ? plugin.getSelectedIconRes()
                    : plugin.getIconRes());
        }
    }

    /**
     * Marks the button selected and swaps its icon, then hides every fragment in the activity's
     * support FragmentManager, not only plugin fragments, before showing this one. Exceptions
     * anywhere in the body are swallowed.
     */
    private void showFragment(final Fragment fragment) {
        try {
            if (selectedPlugin != null && selectedPlugin.usesFragment) {
                selectedView.setSelected(true);
            }
            updatePluginIcon(selectedPlugin, selectedView);
            Activity activity = getActivity();
            // When the host is not an AppCompatActivity, the button gets its selected icon but no
            // fragment is shown.
            if (!(activity instanceof AppCompatActivity)) {
                return;
            }
            FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();

            // 先隐藏所有已添加的页面
            hideFragments();
            // A fragment that is already added is only shown again, keeping the state it had from
            // earlier openings.
            if (fragment.isAdded()) {
                fragmentManager.beginTransaction().show(fragment).commit();
            } else {
                try {
                    // A fragment not yet added is removed first, then added into
                    // R.id.layout_container. The removal runs at once: run later, it would reset
                    // the container id the add below sets.
                    fragmentManager.beginTransaction().remove(fragment).commitNow();
                } catch (Exception e) {
                }
                try {
                    // commit only schedules the transaction, so the fragment appears on a later
                    // frame; a failure is only logged.
                    fragmentManager.beginTransaction().add(R.id.layout_container, fragment).commit();
                } catch (Exception e) {
                    try {
                        Log.e("777", "" + e.getMessage());
                    } catch (Exception e2) {
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void clearEditFocus() {
        if (editText != null) {
            editText.clearFocus();
        }
    }

    /**
     * Returns false without touching fragments when nothing is selected. Otherwise it deselects
     * the button, restores its icon, clears selectedView and returns whether the fragment manager
     * held any fragments. selectedPlugin is left as is.
     */
    public boolean closePlugins() {
        if (selectedView == null) {
            return false;
        }
        if (selectedPlugin != null && selectedPlugin.usesFragment) {
            selectedView.setSelected(false);
        }
        updatePluginIcon(selectedPlugin, selectedView);
        selectedView = null;
        return hideFragments();
    }

    /**
     * Hides every fragment the support FragmentManager lists, including ones not created by
     * plugins. The result is true whenever that list is non-empty, even if all were already
     * hidden, and false when the host is not an AppCompatActivity.
     */
    private boolean hideFragments() {
        boolean hasShown = false;
        try {
            Activity activity = getActivity();
            if (activity instanceof AppCompatActivity) {
                FragmentManager fragmentManager = ((AppCompatActivity) activity).getSupportFragmentManager();
                List<Fragment> fragments = fragmentManager.getFragments();
                hasShown = !CollectionUtils.isCollectionEmpty(fragments);
                for (Fragment fragment : fragments) {
                    fragmentManager.beginTransaction().hide(fragment).commit();
                }
            }
        } catch (Exception e) {
        }
        return hasShown;
    }


    //获取输入框
    public EmojiIconEditText getEditText() {
        return editText;
    }

    /**
     * Forwards to every created plugin in registry order; placeholders and failed classes receive
     * nothing.
     */
    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        for (InputPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 0 means no reference bottom has been recorded yet; the global layout listener sets it on its
     * first pass.
     */
    int baseWindowBottom = 0;

    /**
     * Walks the ContextWrapper chain through getBaseContext until an Activity is found. A chain
     * that ends in a non-wrapper context yields null, and callers treat null as having no
     * activity.
     */
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Same fan-out as dispatchActivityResult, for permission results.
     */
    public void dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (InputPlugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
