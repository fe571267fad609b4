package app.home.feed2

import androidx.recyclerview.widget.DiffUtil

/**
 * Items are the same card when their keys match. A changed card gets a HomeVideoCardPayload that
 * names what changed, so VideoCardAdapter can refresh only those views.
 */
object HomeRecommendVideoCardDiff : DiffUtil.ItemCallback<HomeRecommendVideoCardItem>() {
    override fun areItemsTheSame(oldItem: HomeRecommendVideoCardItem, newItem: HomeRecommendVideoCardItem): Boolean =
        oldItem.key == newItem.key

    override fun areContentsTheSame(oldItem: HomeRecommendVideoCardItem, newItem: HomeRecommendVideoCardItem): Boolean =
        oldItem == newItem

    override fun getChangePayload(oldItem: HomeRecommendVideoCardItem, newItem: HomeRecommendVideoCardItem): Any {
        val old = oldItem.video
        val new = newItem.video
        return HomeVideoCardPayload(
            old.pic != new.pic,
            old.title != new.title,
            old.owner != new.owner,
            old.copy(pic = new.pic, title = new.title, owner = new.owner) != new,
        )
    }
}
