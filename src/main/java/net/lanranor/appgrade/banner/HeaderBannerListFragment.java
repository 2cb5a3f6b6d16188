/*
 * Base for list screens whose header shows an advertisement banner. Subclasses set mHeaderView and
 * fill mAdvertisementIds, then call configureBannerImages, and they supply their own empty view.
 */
package net.lanranor.appgrade.banner;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.R;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.model.Advertisement;

/**
 * A list under a header view that carries the "skin" advertisement banner.
 */
public abstract class HeaderBannerListFragment extends ContentFragment {

    protected ListView mListView;
    protected View mHeaderView;
    protected boolean mIsFirstMenuItem;
    protected List<Long> mAdvertisementIds = new ArrayList<>();

    protected void trackPage(String screenName) {
        // Reports each screen open with the concrete subclass's simple name, so subclasses reuse
        // it without passing their own.
        Analytics.sendEvent("Screen", screenName, "Open", getClass().getSimpleName());
    }

    protected void configureBannerImages() {
        ImageView image = (ImageView) mHeaderView.findViewById(R.id.header_image_view);
        // With no advertisement the image is removed and the placeholder stays. Otherwise the
        // placeholder goes and only the image of the first id is loaded; later ids are not shown.
        if (mAdvertisementIds.isEmpty()) {
            image.setVisibility(View.GONE);
            return;
        }
        mHeaderView.findViewById(R.id.header_placeholder).setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage(Advertisement.retrieveData(mAdvertisementIds.get(0)).getImage(), image);
    }

    protected abstract void showEmptyView();
}
