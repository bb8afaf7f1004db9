// Stand-in for the host platform's UserService: the current user's context, holding nothing here.
package kd.bos.servicehelper.user;

public class UserService {
}
