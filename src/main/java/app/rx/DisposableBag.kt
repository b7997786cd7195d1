package app.rx

// Collects a view model's running subscriptions so that onCleared can stop them all at once.
// After dispose, anything added is disposed straight away. It is the app's composite of
// subscriptions (vk.a_2), as the view models' callbacks read it.
open class DisposableBag : vk.a_2()
