// Stand-in for the RongCloud IM SDK (no IM service here): a member's details within a group.
// The code's provider gives none, so it carries nothing.
package io.rong.imkit.model;

public class GroupUserInfo {
}
