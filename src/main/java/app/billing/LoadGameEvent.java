package app.billing;

/**
 * Posted by GoogleSignInListener when the player has signed in on the sign-in screen: MainActivity
 * then loads the saved game.
 */
public final class LoadGameEvent {}
