package screen;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.jalvomex.photovideo.photodev.manager.AppManager;

/**
 * A screen: registered with AppManager, it shows its layout, then finds its views, sets its title,
 * loads its data and binds its listeners, in that order.
 */
public abstract class BaseScreen extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is registered before its layout exists, so the title bar's back image can
        // close it through AppManager.
        AppManager.getInstance().addActivity(this);
        setContentView(initRootView());
        // Views are found first, since the title, data and listeners all use them.
        initViews();
        initTitle();
        initData();
        initListener();
    }

    public abstract int initRootView();

    public abstract void initViews();

    public abstract void initTitle();

    public abstract void initData();

    public abstract void initListener();
}
