// Stands in for the auth SDK's token storage provider (renamed): the lock object the app builds storage under.
package session

object TokenStorageProvider
