/*
 * Navigation the create-video presenter calls: close the screen or show the result.
 */
package unnamed

interface CreateVideoRouterProtocol {

    fun dismissActivity()
    fun goToResultActivity(result: String)
}
