package com.dorrivik.mchat.widget.xrefreshview;

/**
 * One set of states covers both refresh and load-more; the comment on each constant names its
 * phase.
 */
public enum XRefreshViewState {
    STATE_READY,               //包裹层初始状态
    STATE_REFRESHING,          //刷新中    //刷新回调位于此
    STATE_NORMAL,              //刷新完成，头部消失
    STATE_LOADING,             //加载更多中  //加载更多回调位于此
    STATE_COMPLETE,            //加载更多完成，足够新一页且仍有数据
    STATE_FINISHED,            //加载更多完成，full of screen， no more data can load.
    STATE_RELEASE_TO_LOADMORE  //拉到底部，widget的位置没有移动，而是滚动内部控件
}
