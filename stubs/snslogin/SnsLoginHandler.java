// Stand-in for the vendor SNS sign-in SDK's login handler (not served), which the account UI's init
// provider hands to SnsLoginHolder. SNS sign-in is a sign-in service and is not rebuilt: the app's
// WeChat sign-in goes through snslogin.CodeLoginRequest.
package snslogin;

public class SnsLoginHandler {
}
