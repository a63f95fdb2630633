/*
 * Runs a breakable scenery actor. A hit subtracts the attacker's vitals[8] plus a base value from
 * its health and switches it to action 6. When that animation finishes, onTick returns it to
 * action 0, or to action 8 if health is at or below zero. onActionChanged maps the action number
 * in attrs[3] to an animation index through frames, or through altFrames for actor types 27 and
 * 28. The dying pass in onDying damages overlapping actors, may move its owning Player, and
 * finally adds flag 8192.
 */
package game.actor;

import com.braratro.draw.CanvasHelper;
import com.game.animation.AnimationData;

import game.CGame;
import game.GameUtils;

public final class Obstacle extends Actor {

   /**
    * Each state array holds the animation index for the action with the same number; an empty
    * array leaves the current animation in place, because onActionChanged checks the length first.
    */
   static final short[]   state0Anim   = {
                                             0
                                       };

   static final short[]   state1Anim  = {};
   static final short[]   state2Anim  = {};
   static final short[]   state3Anim  = {};
   static final short[]   state4Anim  = {};

   static final short[]   state6Anim    = {
                                             1
                                       };

   static final short[]   state5Anim   = {};
   static final short[]   state8Anim = {
                                             2
                                       };

   static final short[]   state7Anim    = {};
   /**
    * Indexed by attrs[3], so it needs a row for every action number from 0 to 8; a larger action
    * number would throw when indexed.
    */
   public static final short[][] frames = { state0Anim, state1Anim, state2Anim, state3Anim, state4Anim, state5Anim, state6Anim, state7Anim, state8Anim
                                       };

   static final short[]   state6AltAnim   = {
                                             3
                                       };

   /**
    * Same as frames except that action 6 shows animation 3 instead of 1; used only for actor types
    * 27 and 28.
    */
   public static final short[][] altFrames = { state0Anim, state1Anim, state2Anim, state3Anim, state4Anim, state5Anim, state6AltAnim, state7Anim, state8Anim
                                       };


   @Override
   public final void render ( final CanvasHelper g, final int sx, final int sy ) {
      if ( this.animator != null ) {
         // The animator is repositioned only while the game is unpaused in state 4, or in states 8
         // and 9; in any other state it draws at the last position it was given.
         if ( (CGame.gamePaused || CGame.gameState != 4) && CGame.gameState != 8 && CGame.gameState != 9 ) {
         } else {
            this.animator.setPosition( sx, sy );
         }
         this.animator.draw();
      } else {
         final AnimationData _spr = getSprite();
         if ( _spr != null ) {
            // attrs[7] selects the animation, frameState[0] the frame, and attrs[16] == 0 is
            // passed as the last drawPieces flag; floating texts are placed at world position
            // minus camera.
            _spr.drawPieces( g, this.attrs[7], this.frameState[0], sx, sy, (this.attrs[16] == 0) );
            renderFloatingTexts( g, this.attrs[8] - CGame.cameraX, this.attrs[9] - CGame.cameraY );
         }
      }
   }


   @Override
   public final boolean isHittable () {
      // Not hittable in action 6 or 8, or once state 8192 is set, so a hit does not restart the
      // hit reaction or reach a dying obstacle.
      return this.attrs[3] != 6 && this.attrs[3] != 8 && !this.hasState( 8192 );
   }


   @Override
   public final boolean takeHit ( final Actor attacker, final int base ) {
      // && binds tighter than ||, so the attrs[7] == 1 test only refuses hits for actor types 27
      // and 28; actions 6 and 8 refuse hits for every type.
      if ( this.attrs[3] == 6 || this.attrs[3] == 8 || (CGame.actorTypes[this.attrs[0]] == 27 || CGame.actorTypes[this.attrs[0]] == 28) && this.attrs[7] == 1 ) {
         return false;
      }
      // Example: an attacker with vitals[8] of 30 hitting with base 200 removes 230 health and
      // shows -230 as floating text.
      final int damage = attacker.vitals[8] + base;
      this.addFloatingText( -damage, null, (byte) 1 );
      this.addHealth( -damage );
      // Flag 16384 is added once health reaches zero, but the action still becomes 6; onTick
      // applies the same health test later to pick action 8.
      if ( this.vitals[4] <= 0 ) {
         this.addFlag( 16384 );
      }
      this.setAction( (short) 6 );
      return true;
   }


   @Override
   public final boolean flinchesOnHit () {
      return true;
   }


   @Override
   public final boolean blocksHit () {
      return false;
   }


   @Override
   public final void onTick () {
      // Acts only after the current animation finishes, so the whole action 6 reaction plays
      // before the switch to action 0 or action 8.
      if ( this.isFinished() ) {
         if ( this.vitals[4] <= 0 ) {
            this.setAction( (short) 8 );
         } else {
            this.setAction( (short) 0 );
         }
      }
   }


   @Override
   public final byte[][] getFrameTable () {
      return null;
   }


   @Override
   public final void init () {
      // vitals[4] (the health that takeHit lowers) and vitals[5] both start from attrs[23];
      // vitals[19] is the actor id and vitals[20] the chance value that onDying reads; vitals[14]
      // and [15] copy the start position.
      this.vitals = new short[21];
      this.vitals[5] = this.vitals[4] = this.attrs[23];
      this.vitals[19] = this.attrs[21];
      this.vitals[20] = this.attrs[22];
      this.vitals[14] = this.attrs[8];
      this.vitals[15] = this.attrs[9];
      // attrs[7] is saved before setAction(0) and reapplied afterwards, so the animation that
      // remains is the stored one rather than the one action 0 maps to.
      final short defaultAnim = this.attrs[7];
      this.setAction( (short) 0 );
      super.setAnimIndex( defaultAnim );
   }


   @Override
   public final void onActionChanged () {
      switch ( CGame.actorTypes[this.attrs[0]] ) {
         case 27:
         case 28:
            // Actions with empty rows keep whatever animation was already set.
            if ( altFrames[this.attrs[3]].length > 0 ) {
               super.setAnimIndex( altFrames[this.attrs[3]][0] );
            }
            break;
         default:
            if ( frames[this.attrs[3]].length > 0 ) {
               super.setAnimIndex( frames[this.attrs[3]][0] );
            }
            break;
      }
   }


   @Override
   public final void onIdle () {
   }


   @Override
   public final boolean dispatchAction () {
      // When tryRemove returns true nothing else runs this tick. Type 26 skips the base dispatch
      // but still reaches the map-cell step below.
      if ( !tryRemove() ) {
         switch ( CGame.actorTypes[this.attrs[0]] ) {
            case 26:
               break;
            case 27:
            case 28:
               if ( !tryRemove() ) {
                  super.dispatchAction();
                  break;
               }
               return false;
            default:
               super.dispatchAction();
               break;
         }
         // With property 32, each pixel in the body rectangle maps to cell index row * tileCols +
         // col. Only cells whose flags are at most 1, and only pixels in the upper half of a cell,
         // reach setCell(2, x, y, 100). Example: with cellHeight 16, rows where ay % 16 is below 8
         // qualify.
         if ( this.hasProperty( 32 ) ) {
            final short[] bodyBox = this.getBodyRect();
            for ( int ax = bodyBox[0]; ax < bodyBox[2]; ax++ ) {
               for ( int ay = bodyBox[1]; ay < bodyBox[3]; ay++ ) {
                  final int ai = ay / CGame.map.cellHeight * CGame.map.tileCols + ax / CGame.map.cellWidth;
                  if ( CGame.map.cellFlags[ai] <= 1 && ay % CGame.map.cellHeight < (CGame.map.cellHeight >> 1) ) {
                     CGame.map.setCell( (byte) 2, ax, ay, (byte) 100 );
                  }
               }
            }
         }
      }
      return false;
   }


   @Override
   public final boolean canBeThrown () {
      return false;
   }


   @Override
   public final void onDying () {
      // Strikes only while isReady and isWindowOpen hold. Each target must lack state 8192, be
      // hittable, be near on Y and overlap the strike rectangle. The hero takes action 29 and a
      // hit with base 200. Monsters get a facing from compareGt on the x positions, action 19 and
      // the same hit. Obstacles get the facing and the hit but no action change, so one obstacle
      // can damage another.
      if ( this.isReady() && this.isWindowOpen() ) {
         final short[] hitBox = this.getStrikeRect();
         if ( CGame.hero != null && !CGame.hero.hasState( 8192 ) && CGame.hero.isHittable() && this.isNearY( CGame.hero ) && GameUtils.rectsIntersect( hitBox, CGame.hero.getBodyRect() ) ) {
            CGame.hero.setAction( (short) 29 );
            CGame.hero.takeHit( this, 200 );
         }
         for ( int i = 0; i < CGame.actorCount; i++ ) {
            final Actor a = CGame.findActor( CGame.activeIds[i] );
            if ( a != null ) {
               if ( !a.hasState( 8192 ) && a.isHittable() && this.isNearY( a ) && GameUtils.rectsIntersect( hitBox, a.getBodyRect() ) ) {
                  if ( a instanceof Monster ) {
                     a.facing = compareGt( a.attrs[8], this.attrs[8] );
                     a.setAction( (short) 19 );
                     a.takeHit( this, 200 );
                  }
                  if ( a instanceof Obstacle ) {
                     a.facing = compareGt( a.attrs[8], this.attrs[8] );
                     a.takeHit( this, 200 );
                  }
               }
            }
         }
      }
      // On frame move 1 of a ready obstacle with no health left, and only if
      // GameUtils.chance(vitals[20]) passes, the actor with id vitals[19] is moved here with y
      // plus 3, but only when it is a Player.
      if ( this.isReady() && this.getFrameMove() == 1 && this.vitals[4] <= 0 && GameUtils.chance( this.vitals[20] ) ) {
         final Actor owner = CGame.findActor( this.vitals[19] );
         if ( owner instanceof Player ) {
            ((Player) CGame.resolveActor( owner )).setPosition( this.attrs[8], (short) (this.attrs[9] + 3) );
         }
      }
      // Once the dying animation finishes, flags 16 and 8 are removed and 8192 is added.
      if ( this.isFinished() ) {
         this.removeFlag( 16 );
         this.removeFlag( 8 );
         this.addFlag( 8192 );
      }
   }
}
