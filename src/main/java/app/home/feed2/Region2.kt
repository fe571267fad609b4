package app.home.feed2

/** A focusable region within a home tab. */
enum class Region2 {
    Grid,
    ProfileContent,
    ProfileSidebar,
    DynamicFollowUpdates,
    DynamicLiveUsers,
    ContentTabs,
    SearchInput,
    SearchCategory
}
