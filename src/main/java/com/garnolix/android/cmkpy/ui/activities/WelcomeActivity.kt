/*
 * Runs a paged welcome tutorial in a ViewPager filled by WelcomePagerAdapter and mirrored by a
 * CirclePageIndicator. Two labels drive navigation: lab_continue moves forward and leaves after
 * the last page, and lab_back moves back or skips from the first page. While pages scroll, the
 * label texts switch between skip/back and continue/finish. Page index 2 is hard-coded as the last
 * page, so the adapter is expected to supply three pages.
 */
package com.garnolix.android.cmkpy.ui.activities

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.garnolix.android.cmkpy.R
import com.garnolix.android.cmkpy.ui.adapters.WelcomePagerAdapter
import com.garnolix.android.cmkpy.ui.views.TextView
import com.garnolix.android.cmkpy.util.IntentHelper
import com.viewpagerindicator.CirclePageIndicator

class WelcomeActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_welcome)
        initViews()
    }

    /**
     * Separate from the system onBackPressed below and wired only to lab_back. On page 0 this
     * label reads as skip and exits to the main activity; on any later page it steps back one
     * page.
     */
    fun onbackPressed(){
        if(findViewById<ViewPager>(R.id.tutorial_pager).currentItem == 0){
            IntentHelper.goToMainActivity(this)
        }else{
            findViewById<ViewPager>(R.id.tutorial_pager)
                    .currentItem = findViewById<ViewPager>(R.id.tutorial_pager).currentItem - 1
        }
    }

    /**
     * Steps forward unless on index 2. For example, from page 1 it shows page 2, and a press on
     * page 2 goes to the main activity.
     */
    fun onContinuePressed(){
        if(findViewById<ViewPager>(R.id.tutorial_pager).currentItem != 2) {
            findViewById<ViewPager>(R.id.tutorial_pager)
                    .currentItem = findViewById<ViewPager>(R.id.tutorial_pager).currentItem + 1
        }else{
            IntentHelper.goToMainActivity(this)
        }
    }

    fun initViews(){

        findViewById<TextView>(R.id.lab_continue).setOnClickListener {
            onContinuePressed()
        }

        findViewById<TextView>(R.id.lab_back).setOnClickListener {
            onbackPressed()
        }
        // The adapter must be set on the pager before the indicator is bound at the last step, so
        // the indicator can read the page count.
        val adapater = WelcomePagerAdapter(supportFragmentManager)
        findViewById<ViewPager>(R.id.tutorial_pager).adapter = adapater
        findViewById<ViewPager>(R.id.tutorial_pager).addOnPageChangeListener(this)
        findViewById<CirclePageIndicator>(R.id.indicator).setViewPager(findViewById<ViewPager>(R.id.tutorial_pager))
    }

    /**
     * The system back key only steps back a page and does nothing on page 0, unlike lab_back,
     * which leaves the tutorial there.
     */
    override fun onBackPressed() {
        if(findViewById<ViewPager>(R.id.tutorial_pager).currentItem != 0){
            findViewById<ViewPager>(R.id.tutorial_pager)
                    .currentItem = findViewById<ViewPager>(R.id.tutorial_pager).currentItem - 1
        }
    }

    /**
     * position is the leftmost visible page while scrolling, so labels change as a page settles.
     * Case 0 resets only the back label, and case 2 only the continue label, so each relies on
     * case 1 having set the other.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when(position){
            0 -> {findViewById<TextView>(R.id.lab_back).text = getString(R.string.lab_skip)}
            1 -> {findViewById<TextView>(R.id.lab_continue).text = getString(R.string.lab_continue)
                findViewById<TextView>(R.id.lab_back).text = getString(R.string.lab_back)}
            2 -> {findViewById<TextView>(R.id.lab_continue).text = getString(R.string.btn_finish)}
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageSelected(position: Int) {

    }

    companion object {

        const val FROM_REGISTER = "com.android.welcome.isfromregister"
    }
}
