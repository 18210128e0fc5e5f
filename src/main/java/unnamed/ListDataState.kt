package unnamed

/**
 * One page of a paged list as a view model posts it: [isSuccess] false when the page brought nothing
 * to show, [isRefresh] for the first page, [page] the next page to ask for, [listData] its items.
 */
data class ListDataState<T>(
    val isSuccess: Boolean,
    val isRefresh: Boolean,
    val page: Int = 0,
    val listData: ArrayList<T> = ArrayList()
)
