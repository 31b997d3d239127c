/*
 * Applies the stored theme, then shows two pages in a ViewPager tied to a circle page indicator
 * and passes the Bundle stored under "arguments" in the launching intent's extras to both pages.
 * Options-menu building, preparing and item handling are delegated to a MenuEinstellungen
 * instance, except the action bar home button, which closes the activity.
 */
package de.albedex.punkterechner.demo;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.viewpagerindicator.CirclePageIndicator;

import org.holoeverywhere.app.Activity;

/**
 * Shows the list and grid fragments in a ViewPager with a page indicator.
 */
public class ViewPagerActivity extends Activity
{
    
    Bundle arguments;
    
    private MenuEinstellungen menuEinstellungen;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
    	// The theme is set before super.onCreate and setContentView so the inflated views pick it
    	// up.
    	Utils.setTheme(this);

        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.viewpager_activity);
        
        menuEinstellungen = new MenuEinstellungen(this)
        {
        };
        
        getSupportActionBar().setIcon(getResources().getDrawable(R.drawable.appicon));
            
            // Actionbar mit compatability lib
            getSupportActionBar().setTitle(getResources().getString(R.string.app_name));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            
            getSupportActionBar().setSubtitle("DEMO");
        
        showViewPager();
    }
    
    private void showViewPager() {
        ViewPager vPager = (ViewPager) findViewById(R.id.pager);
        // Requires the starting intent to carry extras with a Bundle under "arguments"; without
        // extras getExtras() returns null and this line throws.
        vPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), getIntent().getExtras().getBundle("arguments")));
        CirclePageIndicator mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        // The indicator is bound after the adapter is set so it can read the page count.
        mIndicator.setViewPager(vPager);
    }

	// **********************Menu**********************

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Menu wird vor dem Neuaufbau geleert
		menu.clear();
		// The menu is emptied first, so each rebuild by menuEinstellungen starts from nothing
		// instead of adding items again.
		return menuEinstellungen.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return menuEinstellungen.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		boolean back = false;
		
		switch (item.getItemId())
		{
		case android.R.id.home:
			// The up button only finishes this activity and returns to the one below.
			finish();
			back = true;
			break;
		default:
			back = menuEinstellungen.onOptionsItemSelected(item);
			break;
		}
		return back;
	}
	// ******************Ende Menu*********************

}
