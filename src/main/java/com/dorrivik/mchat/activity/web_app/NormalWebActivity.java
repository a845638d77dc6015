package com.dorrivik.mchat.activity.web_app;

import com.dorrivik.mchat.activity.WebViewActivity;

/**
 * A link of the Found tab shown as a plain page: the "url" and "title" extras, as WebViewActivity shows them.
 */
public class NormalWebActivity extends WebViewActivity {
}
