// Stand-in for kotlinx.coroutines' Job() factory under a renamed package: a new job, child of parent
// when one is given.
package context

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

class JobElement(parent: Job?) : CompletableJob by Job(parent)
