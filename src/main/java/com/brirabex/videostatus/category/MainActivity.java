package com.brirabex.videostatus.category;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.brirabex.videostatus.BaseActivity;
import com.brirabex.videostatus.MoreAppActivity;
import com.brirabex.videostatus.PrivacyPolicyActivity;
import com.brirabex.videostatus.R;
import com.brirabex.videostatus.category.adapter.TabFragmentAdapter;
import com.brirabex.videostatus.category.model.CategoryFilter;
import com.brirabex.videostatus.search.TrendSearchActivity;
import com.brirabex.videostatus.upload_video.UploadActivity;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * Main screen: three tabs (home, popular, categories) and the options menu that opens search,
 * upload, more apps and the privacy policy.
 */
public class MainActivity extends BaseActivity {

    /**
     * Filled by CategoryFragment; the upload screen reads them too.
     */
    public static ArrayList<CategoryFilter.CategoryItem> categories = new ArrayList<>();
    public static ArrayList<CategoryFilter.LanguageItem> languages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        setSupportActionBar(toolbar);

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager());
        adapter.addFragment(new HomeFragment());
        adapter.addFragment(new PopularFragment());
        adapter.addFragment(new CategoryFragment());

        ViewPager viewPager = findViewById(R.id.aMain_viewPager);
        // All three pages are created at start, so the categories are loaded before the upload
        // screen needs them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(adapter);

        TabLayout tabLayout = findViewById(R.id.aMain_tabLayout);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(R.string.home);
        tabLayout.getTabAt(1).setText(R.string.popular);
        tabLayout.getTabAt(2).setText(R.string.categories);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_search:
                openActivity(TrendSearchActivity.class);
                return true;
            case R.id.main_upload:
                openActivity(UploadActivity.class);
                return true;
            case R.id.main_more_app:
                openActivity(MoreAppActivity.class);
                return true;
            case R.id.main_privacy:
                openActivity(PrivacyPolicyActivity.class);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
