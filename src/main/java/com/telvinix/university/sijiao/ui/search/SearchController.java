/*
 * Relays search, load-more and empty requests to the ISearch it currently holds, with each relay
 * calling exactly one callback method; setSearch swaps the target without creating a new
 * controller.
 */
package com.telvinix.university.sijiao.ui.search;

public class SearchController {

    private static SearchController mController = null;

    private ISearch iSearch;


    /**
     * Lazily creates one shared instance under the class lock; later calls return that instance
     * and ignore their argument, so setSearch is the way to point it at another ISearch.
     */
    public synchronized static SearchController getController(ISearch iSearch) {
        if (mController == null) {
            mController = new SearchController(iSearch);
        }

        return mController;
    }

    public SearchController(ISearch iSearch) {
        this.iSearch = iSearch;
    }

    public void search() {
        iSearch.onSearchLoad();
    }


    public void searchMore() {
        iSearch.more();
    }

    public void empty() {
        iSearch.onEmpty();
    }


    public ISearch getSearch() {
        return iSearch;
    }

    public void setSearch(ISearch iSearch) {
        this.iSearch = iSearch;
    }
}
