/*
 * Builds the main screen: a JazzyViewPager whose first page is a separately inflated layout that
 * the nativeAd callback fills in, a pulsing RippleView, and text buttons that all route through
 * onClick. onCreateView reads adConfig, and onActivityCreated needs it for the nativeAd id and the
 * keyboard package name, so the two must run in that order. A click on the ripple checks whether
 * an activity in the package at adConfig.kbd_pkgname resolves. If it does, the keyboard apply flow
 * starts; otherwise a DownloadDialog opens. onResume and onPause pair their a_2 calls with
 * starting and stopping the ripple wave, and onPause also dismisses progressDialog.
 */
package emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.paris2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.facebook.ads.InterstitialAdActivity$2;
import com.facebook.ads.a;
import com.facebook.ads.d;
import com.facebook.ads.k;
import com.facebook.ads.l;
import com.facebook.ads.m;
import com.umeng.a.a_2;

import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.ads.AdInfoFetcher;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.AppUtils;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.util.ConfigLoader;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.DownloadDialog;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.JazzyViewPager;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.JazzyViewPager.TransitionEffect;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.LightProgressDialog;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.OutlineContainer;
import emojikeyboard.emoji.gif.keyboard.facebookmessenger.theme.view.RippleView;

import java.util.ArrayList;

public class MainFragment extends BaseFragment implements OnClickListener {
    /**
     * Set in both onCreateView and onActivityCreated; the pager adapter uses it as the Context for
     * the ImageView pages it builds.
     */
    private Activity activity = null;
    private JazzyViewPager pager;
    private AlertDialog progressDialog = null;
    private MainPagerAdapter adapter;
    private RippleView rippleView = null;
    private ArrayList<Drawable> drawables = null;
    private ImageView placeholderImage;
    /**
     * Filled in onCreateView from ConfigLoader; read for facebook_native_mainpage in
     * onActivityCreated and for kbd_pkgname in onClick and showDownloadDialog.
     */
    private AdInfoFetcher.AdInfo adConfig;
    /**
     * Inflated in onActivityCreated with no parent and reused as page 0 of the pager;
     * package-private, like adContainer and adHolder, and reached from the anonymous listener.
     */
    ViewGroup adRoot;
    k nativeAd;
    ViewGroup adContainer;
    LinearLayout adHolder;

    public MainFragment() {
        // The handler is created but never kept, so nothing posts to it.
        new Handler() {
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        Toast.makeText(activity, R.string.toast_theme_coming_soon, Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        activity = getActivity();
        adConfig = ConfigLoader.getAdInfo(activity);
        return inflater.inflate(R.layout.main_fragment_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();
        pager = getActivity().findViewById(
                R.id.jazzy_pager);
        rippleView = getActivity().findViewById(R.id.apply_ripple);
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Half the screen width, for example 1080 px gives 540, so setDimension receives 540 and
        // 270.
        int diameter = metrics.widthPixels / 2;
        rippleView.setDimension(diameter, diameter / 2);
        rippleView.startWave();
        rippleView.setOnClickListener(this);
        getActivity().findViewById(R.id.apply_up_text).setOnClickListener(this);
        getActivity().findViewById(R.id.apply_center_text).setOnClickListener(this);
        getActivity().findViewById(R.id.rate_now_text).setOnClickListener(this);
        // Created here but shown only after a successful apply click; onPause dismisses it.
        progressDialog = LightProgressDialog.create(getActivity(), R.string.wait_a_moment__);
        placeholderImage = getActivity().findViewById(R.id.main_theme_placeholder);
        placeholderImage.setVisibility(View.GONE);
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A null parent leaves the view unattached, so the adapter can add it to the pager as a
        // page.
        adRoot = (ViewGroup) inflater.inflate(R.layout.mainpager_nativead_layout, null);
        adContainer = adRoot.findViewById(R.id.mainpager_nativead_ad_holder);
        adHolder = adRoot.findViewById(R.id.ad_choices_container);
        nativeAd = new k(getActivity(), adConfig.facebook_native_mainpage);
        nativeAd.a(new d() {
            // Renders the native ad into the first page once it has loaded.
            @Override
            public void a(a ad) {
                // Ignores callbacks for any other instance, for example one left from an earlier
                // onActivityCreated before nativeAd was replaced.
                if (nativeAd == null || nativeAd != ad) {
                    return;
                }
                if (nativeAd != null && nativeAd.b()) {
                    // Cleared first so a repeated callback does not stack a second view at index
                    // 0.
                    adHolder.removeAllViews();
                    View adChoicesView = InterstitialAdActivity$2.a(MainFragment.this.getActivity(), nativeAd, l.HEIGHT_300, new m());
                    adHolder.addView(adChoicesView, 0);
                    ImageView icon = adRoot.findViewById(R.id.mainpage_nativead_icon_image);
                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) icon.getLayoutParams();
                    // The parameters must be set back on the icon for the new ALIGN_PARENT_TOP
                    // rule to apply.
                    param.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                    icon.setLayoutParams(param);
                    adContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void a() {
            }

            @Override
            public void b() {
            }
        });
        nativeAd.a();
        // Reports only once whether the keyboard app was already installed.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("counted_natural_increased", false)) {
            if (!AppUtils.isAppInstalled(getActivity(), adConfig.kbd_pkgname)) {
                a_2.a(getActivity(), "natural_increased");
            } else {
                a_2.a(getActivity(), "not_natural_increased");
            }
            // commit writes the flag synchronously; once it is true, later onActivityCreated calls
            // skip both a_2 reports.
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("counted_natural_increased", true).commit();
        }


        // drawables starts empty and nothing in this class adds to it, so getCount returns 1 and
        // the pager holds only the adRoot page.
        drawables = new ArrayList<Drawable>();
        // Clears any views left in the pager before the new adapter is attached.
        pager.removeAllViews();
        adapter = new MainPagerAdapter();
        pager.setAdapter(adapter);
        pager.setTransitionEffect(TransitionEffect.Tablet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with a_2.a(getActivity()) in onPause.
        a_2.b(getActivity());
        if (rippleView != null) {
            rippleView.startWave();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        a_2.a(getActivity());
        // The apply click shows this dialog just before starting ApplySuccessActivity, which
        // pauses this fragment, so it is closed here.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // rippleView stays null until onActivityCreated has run.
        if (rippleView != null) {
            rippleView.stopWave();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apply_center_text:
            case R.id.apply_up_text:
                showDownloadDialog();
                break;
            case R.id.rate_now_text:
                AppUtils.openStorePage(getActivity(), getActivity().getPackageName(), false);
                a_2.a(getActivity(), "click_rate_button");
                break;
            case R.id.apply_ripple:
                Intent keyboardIntent = new Intent();
                PackageManager packageManager = getActivity()
                        .getPackageManager();
                String keyboardPackage = adConfig.kbd_pkgname;
                // Explicit component inside the keyboard package, for example kbd_pkgname "x.y"
                // yields class "x.y.cool.MainActivity".
                String mainActivityName = keyboardPackage + ".cool.MainActivity";
                keyboardIntent.setClassName(keyboardPackage, mainActivityName);
                // A non-empty result means an activity with that exact name is installed; an empty
                // list leads to the download dialog instead.
                boolean isInstalled = packageManager.queryIntentActivities(
                        keyboardIntent, 0).size() > 0;
                if (isInstalled) {
                    a_2.a(getActivity(), "click_apply_button");
                    progressDialog.show();
                    InterstitialAdActivity$2.b(getActivity(), getActivity().getPackageName());
                    Intent intent = new Intent(getActivity(),
                            ApplySuccessActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    a_2.a(getActivity(), "show_download_dialog");
                    showDownloadDialog();
                }
                break;
            default:
                break;
        }
    }

    private void showDownloadDialog() {
        DownloadDialog dialog = new DownloadDialog(getActivity(), adConfig.kbd_pkgname);
        dialog.show();
    }

    /**
     * Page 0 is always adRoot and page n > 0 shows drawables.get(n - 1); each page is registered
     * with pager.setObjectForPosition so destroyItem can find it by position.
     */
    final class MainPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return drawables.size() + 1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Out-of-range positions return null instead of reaching drawables.get and throwing.
            if (position >= getCount()) {
                return null;
            }
            if (position == 0) {
                // A view can have only one parent, so adRoot is detached from this container first
                // and can be added again whenever page 0 is re-created.
                container.removeView(adRoot);
                container.addView(adRoot);
                pager.setObjectForPosition(adRoot, position);
                return adRoot;
            } else {
                ImageView view = new ImageView(activity);
                view.setImageDrawable(drawables.get(position - 1));
                view.setPadding(5, 5, 5, 5);
                view.setScaleType(ScaleType.CENTER_INSIDE);
                view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(view);
                pager.setObjectForPosition(view, position);
                return view;
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view registered for this position through setObjectForPosition, not the
            // object argument.
            container.removeView(pager.findViewFromObject(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pager may wrap a page in an OutlineContainer, in which case the page's own view
            // is that container's first child.
            if (view instanceof OutlineContainer) {
                return ((OutlineContainer) view).getChildAt(0) == object;
            } else {
                return view == object;
            }
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager destroy and re-create every page on
            // notifyDataSetChanged.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }
    }

}
