package unnamed

/**
 * Fragment 확장 함수. 프래그먼트와 그 Context로 팩토리를 만들어 반환합니다.
 * @return `FragmentViewModelFactory`
 */

fun BlockedAccountFragment.bindFragment(): FragmentViewModelFactory {
    // requireContext throws unless the fragment is attached to a context.
    return FragmentViewModelFactory(
        savedStateViewModel = this,
        context = requireContext()
    )
}
