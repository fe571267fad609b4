package app.home.feed2

/** How focus arrived in the home screen. */
enum class Scene {
    InitialEnter,
    TabSwitch,
    BackToTopBar,
    BackToRecommend,
    BackReturn
}
