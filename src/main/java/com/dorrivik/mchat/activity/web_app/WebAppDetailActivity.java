package com.dorrivik.mchat.activity.web_app;

import com.dorrivik.mchat.activity.WebViewActivity;

/**
 * One web app (an entry of the app matrix, a Found-tab service, the designer sign-up page), opened from its "url"
 * and "title" extras and shown as WebViewActivity shows pages.
 */
public class WebAppDetailActivity extends WebViewActivity {
}
