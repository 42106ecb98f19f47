/*
 * Callbacks that SearchController forwards its search, load-more and empty requests to.
 */
package com.telvinix.university.sijiao.ui.search;

public interface ISearch {

    /**
     * 加载更多
     */
    void more();


    void onSearchLoad();

    void onEmpty();




}
